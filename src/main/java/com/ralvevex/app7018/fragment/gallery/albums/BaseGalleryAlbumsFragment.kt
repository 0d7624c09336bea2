/*
 * Base screen that lists gallery albums, with paging and pull-to-refresh. onAttach takes the
 * activity as a MenuController. onViewCreated builds the presenter from this view and that
 * controller, sets up the subclass toolbar, the recycler and the refresh layout, then asks for the
 * first page. Reaching the bottom of the list calls onScrolled, which asks for the next page. The
 * isLoading and isLast flags gate these requests and are updated by the presenter's success and
 * error callbacks. Subclasses supply the layout id and the toolbar setup.
 */
package com.ralvevex.app7018.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7018.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(),
        GalleryAlbumsContract.View {
    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }

    /**
     * Assigned in onViewCreated; onResume reads serverTitle from it, which works because the view
     * is created before the fragment resumes.
     */
    override lateinit var presenter: GalleryAlbumsContract.Presenter

    /**
     * Set in onAttach and shared with the presenter, the adapter, the placeholder and refresh
     * colours, and subclasses' toolbar setup.
     */
    protected lateinit var menuController: MenuController
    private lateinit var adapter: GalleryAlbumAdapter

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.list_recycler_view)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * isLast comes from the latest successful response. isLoading stays true from a request until
     * its callback arrives.
     */
    private var isLast = false
    private var isLoading = false

    override fun isDrawerEnabled(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built each time the view is recreated.
        presenter = GalleryAlbumsPresenter(this, menuController)

        initToolbar()
        initRecycler()
        initRefreshLayout()

        // false marks a fresh load rather than a next page; the flag reaches adapter.updateList
        // through the success callback.
        getAlbumPaginationInfo(false)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    internal abstract fun initToolbar()

    private fun initRecycler() {
        placeholder.setColor(menuController.brandColor)
        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            // Inside apply, adapter means the RecyclerView property, so also stores the same
            // instance in the fragment field used by the callbacks.
            adapter = GalleryAlbumAdapter(menuController).also { this@BaseGalleryAlbumsFragment.adapter = it }
            addOnScrollListener(RecyclerBottomScrolledListener(layoutManager as LinearLayoutManager,
                    this@BaseGalleryAlbumsFragment))
        }
    }

    /**
     * Example: when isLast and isLoading are both false, a request is sent and isLoading becomes
     * true. Further bottom-scroll events are then ignored until a callback clears it.
     */
    override fun onScrolled() {
        if (!isLast && !isLoading)
            getAlbumPaginationInfo(true)
    }

    /**
     * The spinner and isLoading are set after the request is issued; both result callbacks reset
     * them.
     */
    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun initRefreshLayout() {
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseGalleryAlbumsFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Uses the presenter's server title if it has one, otherwise the PHOTO_GALLERY string.
        toolbar.setTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner while paused; a response that arrives later resets it anyway.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    /**
     * A pull-to-refresh reloads the list as a fresh load. isLast is not reset here but is
     * overwritten by the response.
     */
    override fun onRefresh() {
        getAlbumPaginationInfo(false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")

        refreshLayout.isRefreshing = false
        isLoading = false
        // Taken from every successful response, so a refresh that returns a non-last page opens
        // paging again.
        isLast = response.isLast
        // Null or empty data leaves the adapter unchanged and shows the placeholder text; for an
        // empty next page, the rows already listed stay in place.
        response.data?.let {
            if (it.isNotEmpty()) adapter.updateList(it, isPagination)
            else placeholder.showText()
        } ?: placeholder.showText()
    }

    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        // The placeholder appears only when nothing is listed, so a failed next-page load keeps
        // the current albums. isLast is unchanged, so a later scroll can retry.
        if (adapter.isEmpty()) placeholder.showText()
        showErrorToast(requireContext(), errorId, errorMsg)
    }

}
