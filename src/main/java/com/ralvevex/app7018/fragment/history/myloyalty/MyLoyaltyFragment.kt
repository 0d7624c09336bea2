/*
 * Shows the user's loyalty entries as a vertical list with dividers inside a card. onAttach takes
 * the host context as the MenuController, and onViewCreated builds the list, its adapter and the
 * presenter and then asks for the data. onLoyaltyReceived either fills the adapter and shows the
 * card or hides the card.
 */
package com.ralvevex.app7018.fragment.history.myloyalty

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
import com.ralvevex.app7018.model.account.MyLoyaltyModel
import com.ralvevex.app7018.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    companion object {
        fun newInstance(): MyLoyaltyFragment {
            return MyLoyaltyFragment()
        }
    }

    override lateinit var presenter: MyLoyaltyContract.Presenter

    private lateinit var menuController: MenuController

    /**
     * Set in onViewCreated, before the presenter exists, because onLoyaltyReceived writes to it
     * and a lateinit property read before assignment throws.
     */
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val divider = LineDividerItemDecorator(
                ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider))
        recycler.addItemDecoration(divider)
        recycler.layoutManager = LinearLayoutManager(this.activity as Context?)
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The presenter is created only after the adapter is in place, and the request is made at
        // once, so the data is asked for every time the view is created.
        presenter = MyLoyaltyPresenter(this, menuController)
        presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        // An empty list only hides the card and does not clear the adapter, so any earlier entries
        // stay in the adapter.
        if (loyalties.isNotEmpty()) {
            card.setVisible(true)       // visible card if content exists
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            card.setVisible(false)      // invisible card when no loyalty data
        }
    }
}
