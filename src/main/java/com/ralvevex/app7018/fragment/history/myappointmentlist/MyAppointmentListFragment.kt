package com.ralvevex.app7018.fragment.history.myappointmentlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.eventbus.TryAgainEvent
import com.ralvevex.app7018.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7018.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.showSuccessToast
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.view.destroy
import com.ralvevex.app7018.util.showSnackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    companion object {

        fun newInstance(): MyAppointmentListFragment = MyAppointmentListFragment()
    }

    private val root: View by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController

    override lateinit var presenter: MyAppointmentListContract.Presenter
    override val layoutResId: Int
        get() = menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()

    private var isLoading = false
    private var isLast = false
    private var declinedPosition = -1
    private lateinit var recyclerAdapter: MyAppointmentListAdapter

    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getAppointmentsPaginationInfo(false)
        }
        initRecycler()
        presenter = MyAppointmentListPresenter(this, menuController)
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRecycler() {
        val drawable = ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))
        val manager = LinearLayoutManager(activity)
        recycler.layoutManager = manager
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val data = response.data
        if (!data.isNullOrEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updateAppointments(data, isPagination)
        } else {
            card.setVisible(recyclerAdapter.itemCount != 0)
        }
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
        recyclerAdapter.declineAppointment(declinedPosition)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentEventReceived(event: DeclineAppointmentEvent) {
        ConfirmationDialogBuilder(requireContext(), menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DECLINE) { dialog ->
                    dialog.dismiss()
                    declinedPosition = event.position
                    presenter.requestDeclineBooking(event.appointment)
                }.show()
    }
}
