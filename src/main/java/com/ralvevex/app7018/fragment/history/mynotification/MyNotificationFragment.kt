/*
 * Shows the user's notifications in a card holding a divided, vertical list. When attached, the
 * fragment takes its host activity as the menu controller. Once the view exists, it sets up the
 * list and adapter, then builds its presenter and asks it for notifications. Results come back
 * through onNotificationReceived, which either shows the card and fills the adapter or hides the
 * card when nothing arrived.
 */
package com.ralvevex.app7018.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app7018.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    private lateinit var menuController: MenuController
    override lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws; the controller is
        // later handed to both the adapter and the presenter.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val drawable = ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // The presenter is built only after the adapter is set, since its callback writes into
        // recyclerAdapter.
        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        // An empty list only hides the card; the adapter keeps whatever it last held.
        if (notifications.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }

    companion object {
        fun newInstance(): MyNotificationFragment = MyNotificationFragment()
    }
}
