/*
 * Shows an add-on page that is made of sub-pages. When the view is created it reads the page id
 * from the arguments, builds an AddonPresenter and asks it for the app pages. The presenter
 * answers through the success or error callbacks. Success fills a ViewPager with one PageFragment
 * per tab and can show an email-share bar; an error flips to the no-items view. Section check
 * events posted on EventBus add ids to or remove them from a shared list, and the share button
 * sends that list with the typed email. Subclasses supply the layout, the toolbar setup, the title
 * display and the placeholder image.
 */
package com.ralvevex.app7018.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.adapter.PagesViewPagerAdapter
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.fragment.addon.page.PageFragment
import com.ralvevex.app7018.model.addon.AppPageModel
import com.ralvevex.app7018.model.addon.PageEmailModel
import com.ralvevex.app7018.model.addon.PageType
import com.ralvevex.app7018.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.validation.EmailValidator
import com.ralvevex.app7018.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    companion object {
        @JvmStatic
        val TAG = BaseAddonFragment::class.java.simpleName

        /**
         * Bundle key under which the newInstance factories store the page id and onViewCreated
         * reads it back. Other code can read it, but only this class can set it.
         */
        @JvmStatic
        var PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
            private set

        /**
         * Child indexes inside the layout's ViewFlipper: an error shows the no-items child and a
         * success shows the content child.
         */
        private const val NO_ITEMS_CHILD = 1
        private const val CONTENT_AVAILABLE_CHILD = 2
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)
    private val tabLayout: TabLayout by view(R.id.tabs)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)
    private val pagesViewPager: NonSwipeableViewPager by view(R.id.pages_view_pager)
    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)
    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)
    private val shareEmailEt: EditText by view(R.id.share_email_et)

    /**
     * Section ids currently checked for sharing, kept in the order they were checked. An id
     * checked twice appears twice, and each uncheck removes one occurrence. The list is cleared
     * only after a successful share.
     */
    private val shareList = mutableListOf<Int>()

    /**
     * Holds -1 only until onViewCreated reads the real id from the arguments.
     */
    private var pageId: Int = -1

    protected lateinit var menuController: MenuController

    override lateinit var presenter: AddonContract.Presenter

    private lateinit var emailValidator: EmailValidator

    private val defaultToolbarTitle by lazy {
        getString(R.string.LABEL_ADDONS)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun initToolbar()

    abstract fun getDefaultImage(): Int

    abstract fun setToolbarTitle(title : String)

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host activity must implement MenuController, or this cast throws. The controller
        // supplies the brand colours and is also handed to the presenter.
        menuController = activity as MenuController
    }

    override fun onStart() {
        super.onStart()
        // The fragment is registered only between onStart and onStop, so section check events
        // posted while it is stopped never reach shareList.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Arguments must be set, as the newInstance factories do. A missing key reads as 0.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        // The presenter is created here, so onResume and onRefresh, which both use it, rely on
        // onViewCreated having run first.
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)

        initToolbar()
        initSwipeRefresh()
        sharePageBtn.setOnClickListener {
            // Sends only when at least one section is selected and the email passes validation.
            // The current shareList is passed along with the email.
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }
        presenter.requestAppPages()
    }

    /**
     * An empty selection shows an info toast and stops here. An invalid email simply returns
     * false.
     */
    private fun isCanShare(): Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        }
        if (!emailValidator.isValid()) {
            return false
        }
        return true
    }

    private fun initSwipeRefresh() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        var title = presenter.getTitle(pageId)
        // An empty title from the presenter falls back to the generic add-ons label; for example,
        // a page with no name shows that label.
        if (title.isEmpty()) title = defaultToolbarTitle
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner and its animation when the fragment leaves the foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Pull-to-refresh stays enabled after an error, so a swipe can retry the request.
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // After a successful load, swipe refresh is switched off, so no further swipe reloads can
        // happen.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        // The server's message is replaced with a fixed share-failure text, while errorId is still
        // passed through.
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        // Resets the email field and the selection, then notifies the pager adapter after the
        // selection is cleared.
        shareEmailEt.text.clear()
        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()
        shareEmailEt.hideKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())
        val adapter = PagesViewPagerAdapter(childFragmentManager)

        // The share bar is shown only when the model allows email sharing, and every PageFragment
        // receives the same flag.
        if (model.shareByEmail) {
            sharePageContainer.setVisible(true)
            sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
        } else {
            sharePageContainer.setVisible(false)
        }

        when (model.viewType) {
            // Creates one pager page per tab, with the tab model passed in as that page's item.
            PageType.TABS -> {
                for (item in model.tabs) {
                    adapter.addFragment(PageFragment.newInstance(item.id, model.shareByEmail), item)
                }
            }
            // For a single page the tab strip is hidden and only the first tab's id is used, so
            // tabs must hold at least one entry.
            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)
                adapter.addFragment(PageFragment.newInstance(model.tabs[0].id, model.shareByEmail), null)
            }
        }

        pagesViewPager.adapter = adapter
        // Called after the adapter is set, so the tab strip is built from the adapter's pages.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        // A checked event appends the id; an unchecked event removes the id's first occurrence,
        // and an id that is not present is ignored.
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }
}
