/*
 * Shows the details of one event, loaded by the id passed in the fragment arguments, and lets the
 * user refresh it or open the events calendar. In onAttach the fragment takes the menu controller
 * from the host activity; onViewCreated needs it to build the presenter, colour the refresh
 * spinner and start the first load. The presenter answers through onLoadEventSuccess or
 * onRequestError, and either one stops the spinner and flips to the content view. fillData then
 * fills the texts and the image, sets which rows are visible and wires the click handlers.
 * Subclasses supply the layout and the toolbar title, and may extend fillData, initViews and
 * setListeners as long as they call super.
 */
package com.ralvevex.app7018.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.media.R as MediaR
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.toast.showErrorToast
import java.util.concurrent.atomic.AtomicReference
import org.joda.time.LocalDateTime
import timber.log.Timber

abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {
        /**
         * Argument key for the event id, read as a Long on the first load and again on every
         * pull-to-refresh.
         */
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        val TAG = BaseEventDetailsFragment::class.java.simpleName
        /**
         * Index of the ViewFlipper child shown once a load ends, whether it succeeded or failed.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.event_details_view_flipper)
    protected val swipeRefreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val titleTv by view<TextView>(MediaR.id.title)
    protected val descriptionTv by view<TextView>(R.id.description)
    val imageIv by view<ImageView>(R.id.image)
    protected val locationTv by view<TextView>(R.id.location)
    protected val containerAttendLl by view<LinearLayout>(R.id.container_attend)
    protected val attendIconIv by view<ImageView>(R.id.attend_icon)
    protected val attendTv by view<TextView>(R.id.attend_text)
    protected val containerFinishedLl by view<LinearLayout>(R.id.container_finished)
    val playIv by view<ImageView>(R.id.play)
    protected val placeholderView by view<View>(R.id.placeholder)

    /**
     * Assigned in onViewCreated, so any use before then throws because it is lateinit.
     */
    override lateinit var presenter: EventDetailsContract.Presenter
    /**
     * Taken from the host activity in onAttach, so it is set before onViewCreated uses it.
     */
    lateinit var menuController: MenuController
        protected set
    /**
     * Read at click time by the image and play views, so it must be assigned before the first
     * click.
     */
    internal lateinit var imageClickListener: (View) -> Unit

    override fun isDrawerEnabled(): Boolean = false

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun setToolbarTitle(title: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called and the calendar item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment manager, not here.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated()")
        // A new presenter is built each time the view is created and is bound to this view.
        presenter = EventDetailsPresenter(this, menuController)
        initRefreshLayout()
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume()")
        // Uses the EVENTS string whenever takeIfNotNullNorEmpty yields null for the server title.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner so a refresh that is still running does not stay on screen after the
        // fragment returns.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
        presenter.onPause()
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is its own refresh listener, so a swipe runs onRefresh and reloads the same
        // event id.
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the calendar item is handled here; every other item returns false.
        if (item.itemId == R.id.menu_item_calendar) {
            menuController.navigationController.goEventsCalendar()
            return true
        }
        return false
    }

    override fun onRefresh() {
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onLoadEventSuccess(event: Event) {
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        fillData(event)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    @CallSuper
    open fun fillData(event: Event) {
        // The closure gets this reference and may store a file name in it; the reference is read
        // right after, so the download uses the stored name, or null if none was stored.
        val eventFileName = AtomicReference<String?>(null)
        BaseEventDetailsFragmentFillDataClosure(this, eventFileName).invoke(event)
        menuController.imageDownloader.downloadArtyGeekImage(imageIv, eventFileName.get())
        titleTv.text = event.name
        descriptionTv.text = event.description
        initViews(event)
        setListeners(event)
    }

    @CallSuper
    open fun initViews(event: Event) {
        // The image counts as empty when there is no first attachment or its fileName is null or
        // empty; the placeholder is then shown in its place.
        val imageIsEmpty = event.attachments.firstOrNull()?.fileName.isNullOrEmpty()
        placeholderView.setVisible(imageIsEmpty)
        imageIv.setVisible(!imageIsEmpty)
        // Both rows depend on isEventFinished, so the attend row and the finished row are never
        // visible at the same time.
        containerAttendLl.setVisible(isSubscribeAllowed(event) && !isEventFinished(event))
        containerFinishedLl.setVisible(isEventFinished(event))
    }

    @CallSuper
    open fun setListeners(event: Event) {
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            presenter.onEventAttendClicked()
        }

        // Both views forward to the same handler, which is looked up when the click happens.
        imageIv.setOnClickListener { imageClickListener(it) }
        playIv.setOnClickListener { imageClickListener(it) }
    }

    /**
     * True when exactly one of the two flags is set: canSubscribe=true with isSubscribed=false
     * gives true, and so does the reverse; both true or both false give false.
     */
    private fun isSubscribeAllowed(event: Event) = event.canSubscribe && !event.isSubscribed
            || !event.canSubscribe && event.isSubscribed

    // Without an end date an event counts as finished one day after its start.
    private fun isEventFinished(event: Event): Boolean {
        // When endDate is set, only endDate counts: an event that started ten minutes ago but has
        // an endDate an hour in the past is already finished.
        return event.endDate != null && event.endDate!!.isBefore(LocalDateTime.now())
                || event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now())
    }
}
