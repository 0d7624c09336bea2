/*
 * Builds the signed-in user's own profile screen: a horizontal tab strip (RecyclerView) and a
 * non-swipeable ViewPager, filled in step so that each tab lines up with its page. Subclasses must
 * call createViewPagerAdapter and initRecycler before initAdapters, because both lateinit adapters
 * are used there, and then call initViewPager. Tapping a tab moves the pager. Between onStart and
 * onStop, EventBus deletion events lower the tab counters and a retry event asks the presenter for
 * the profile again.
 */
package com.ralvevex.app7018.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import androidx.annotation.CallSuper
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.profile.BaseProfileFragment
import com.ralvevex.app7018.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app7018.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app7018.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app7018.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app7018.adapter.DefaultViewPagerAdapter
import com.ralvevex.app7018.model.account.AppProfile
import com.ralvevex.app7018.model.eventbus.TryAgainEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app7018.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app7018.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app7018.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.NonSwipeableViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    companion object {
        val TAG: String = BaseMyProfileFragment::class.java.simpleName

        /**
         * Key for the argument that getBundleData reads back into focusedTab.
         */
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"
        private const val DEFAULT_FOCUSED_TAB = 0
        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        /**
         * Category ids handed to ProfileTabAdapter, not page positions: purchases and appointments
         * may be left out, so with the shop off and booking on, TAB_APPOINTMENTS ends up on page
         * 1.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        fun getArgumentsBundle(focusedTab: Int) = Bundle().apply {
            putInt(FOCUSED_TAB_EXTRA, focusedTab)
        }
    }

    private val viewPager by view<NonSwipeableViewPager>(R.id.viewpager)

    private val tabRv by view<RecyclerView>(R.id.tab_recycler)

    private var focusedTab = DEFAULT_FOCUSED_TAB

    override lateinit var presenter: BaseMyProfileContract.Presenter

    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter

    protected var menuItem: MenuItem? = null

    private lateinit var recyclerAdapter: ProfileTabAdapter

    /**
     * -1 means no tab has been tapped yet. Being a field, it survives view recreation, so
     * initRecycler and initViewPager can restore the last choice.
     */
    internal var lastSelectedItem = -1

    @MenuRes
    abstract fun getMenuId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Subscribed only while started, so deletion or retry events posted while stopped are not
        // received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fresh adapter is attached by initViewPager when the view is built again.
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        // Kept for subclasses; it is null if the menu from getMenuId has no edit item.
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        // If arguments exist but lack the key, getInt already returns 0; the elvis fallback covers
        // only null arguments.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA)
                ?: DEFAULT_FOCUSED_TAB
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun getTitle() {
        // Falls back to the string resource when the presenter's title is null or empty.
        val title = presenter.getTitle().takeIfNotNullNorEmpty()
                ?: getString(R.string.MY_ACCOUNT)
        this.title = title
    }

    protected fun getLocation(appProfile: AppProfile): String {
        val location = appProfile.address?.address.takeIfNotNullNorEmpty()
                ?: getString(R.string.NO_LOCATION)
        return location
    }

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        val menuController = menuController
        // The click callback switches the page, scrolls the strip to the tapped tab and remembers
        // it for restoring later.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile) { selectedItem ->
            viewPager.currentItem = selectedItem
            tabRv.smoothScrollToPosition(selectedItem)
            lastSelectedItem = selectedItem
        }

        // Turning off scrolling in the layout manager stops the user from dragging the strip.
        tabRv.layoutManager = CustomLayoutManager(tabRv.context, LinearLayoutManager.HORIZONTAL, false).apply {
            isScrollEnabled = false
        }
        tabRv.adapter = recyclerAdapter
        // Restores the highlighted tab and scroll position chosen before the view was recreated.
        recyclerAdapter.lastChosenPosition = lastSelectedItem
        tabRv.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        val appSettings = menuController.appConfigStorage.appSettings
        // Call order sets page order. Feeds and wishes are always added, and the other two only
        // when the app settings allow them, so there are two to four pages.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (appSettings.isShopAvailable) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }
        if (appSettings.isBookingAvailable) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    /**
     * Adding to both adapters in one call keeps tab index and page index equal.
     */
    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        viewPager.adapter = viewPagerAdapter
        animateViewPagerAndRecycler()
        // Uses the last tapped tab if there is one, else focusedTab if it is below the page count,
        // else 0. For example, focusedTab 3 with only the feeds and wishes pages (count 2) gives
        // page 0.
        val lastSelectedPosition = lastSelectedItem.takeIf {
            it != -1
        } ?: if (focusedTab < viewPagerAdapter.count) focusedTab else 0
        viewPager.setCurrentItem(lastSelectedPosition, true)
        return viewPager
    }

    private fun animateViewPagerAndRecycler() {
        // The strip slides in from the left over 400 ms. The pager slides up over 300 ms after a
        // 100 ms delay. Each view is made visible just before its animation starts.
        AnimationUtils.loadAnimation(context, R.anim.slide_in_left).apply {
            duration = TAB_ANIMATION_DURATION_MS
            tabRv.visibility = View.VISIBLE
            tabRv.startAnimation(this)
        }
        AnimationUtils.loadAnimation(context, R.anim.slide_in_up).apply {
            duration = VIEW_PAGER_ANIMATION_DURATION_MS
            startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
            viewPager.visibility = View.VISIBLE
            viewPager.startAnimation(this)
        }
    }

    /**
     * Subclasses overriding this must call super, or the edit item stops opening the edit-profile
     * screen.
     */
    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_edit) {
            menuController.navigationController.goEditProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        // Lowers the count shown on whichever tab holds the feeds category.
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // Re-fetches the whole profile; the result comes back through the presenter's view
        // callbacks.
        presenter.requestMyProfile()
    }

    override fun isDrawerEnabled() = true

    /**
     * Layout manager whose scrolling can be switched off in both directions while keeping
     * LinearLayoutManager's behaviour otherwise.
     */
    inner class CustomLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        var isScrollEnabled = true

        override fun canScrollHorizontally() = isScrollEnabled && super.canScrollHorizontally()

        override fun canScrollVertically() = isScrollEnabled && super.canScrollVertically()
    }
}
