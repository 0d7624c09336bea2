/*
 * Shows the files of one album, or of every album when no album argument is given, in a
 * pull-to-refresh list driven by a presenter. onViewCreated reads the album, creates the presenter
 * and asks for the first page. A swipe repeats that request, and over-scrolling asks for the page
 * after the last loaded file. Results come back through onAlbumFilesPaginationInfoRequestSuccess,
 * which replaces or extends albumFiles and hands them to the adapter, while errors drop the stored
 * page info. Subclasses supply the layout, toolbar and layout manager, and may add item sizes and
 * styling.
 */
package com.ralvevex.app7018.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.recycler.RecyclerOverScrollListener
import com.ralvevex.app7018.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    /**
     * Assigned in onViewCreated, so it must not be read before the view is created.
     */
    override lateinit var presenter: GalleryFilesContract.Presenter

    /**
     * Null selects the all-albums mode, which changes the requests sent, the toolbar title and
     * whether the drawer is enabled.
     */
    private var album: Album? = null

    protected val statusBar by view<View>(R.id.statusBar)

    protected val toolbar by view<Toolbar>(R.id.toolbar)

    /**
     * The host activity must implement MenuController, or the first access throws
     * ClassCastException.
     */
    protected val menuController: MenuController by lazy {
        activity as MenuController
    }

    /**
     * Set only when over-scroll asks for a page and cleared on success or error, so at most one
     * page request is in flight at a time.
     */
    private var isLoading = false

    val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)

    val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)

    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    /**
     * Null before the first result and after any error, which blocks paging until a later success.
     */
    private var paginationResponse: PaginationResponse<AlbumFile>? = null

    protected val albumFiles: MutableList<AlbumFile> = ArrayList()

    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    /**
     * The click callback finds the clicked item's ImageView to pass to gallery navigation and
     * throws if that item view is not currently laid out.
     */
    private val adapter: GalleryPhotoAdapter by lazy {
        GalleryPhotoAdapter(menuController) { position ->
            (recycler.layoutManager?.findViewByPosition(position)?.findViewById<ImageView>(R.id.imageView)
                    ?.let {
                        menuController.navigationController.goGalleryItem(it, albumFiles, position)
                    } ?: throw NullPointerException())
        }.apply {
            // Must be set before the adapter is attached to the RecyclerView, which happens later
            // in intiRecycler.
            setHasStableIds(true)
        }
    }

    companion object {
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName
    }

    protected fun getArgumentsBundle(album: Album?) = Bundle().apply {
        putParcelable(ALBUM_EXTRA, album)
    }

    @LayoutRes
    protected abstract fun getLayoutIdRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition stays paused until the first successful result starts it.
        postponeEnterTransition()
        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        album = arguments?.getParcelable(ALBUM_EXTRA)
        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        intiRecycler()
        initRefreshLayout()
        album?.let {
            // Passing null cursors with isPagination false loads the first page and replaces any
            // list.
            presenter.requestAlbumItems(it.id, null, null, false)
        } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    override fun isDrawerEnabled() = album == null

    abstract fun initToolbar()

    @CallSuper
    protected fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        with(recycler) {
            setEmptyView(placeholder)
            layoutManager = createLayoutManager()
            // Requests the next page, starting after the last loaded file, when the list is over-scrolled
            addOnScrollListener(RecyclerOverScrollListener(layoutManager!!) {
                val response = paginationResponse
                if (!isLoading && response != null && !response.isLast) {
                    isLoading = true
                    refreshLayout.isRefreshing = true
                    album?.let {
                        // If the last loaded file has id 57, this asks for files after 57 with
                        // isPagination true, so the new page is appended.
                        presenter.requestAlbumItems(it.id, response.data.last().id, null, true)
                    } ?: presenter.requestAlbumAllItems(response.data.last().id, null, true)
                }
            })

            adapter = AlphaInAnimationAdapter(this@BaseGalleryFilesFragment.adapter).apply {
                // Passing false makes items fade in on every bind, not only the first time each
                // position appears.
                setFirstOnly(false)
            }
            setHasFixedSize(true)
            styleRecyclerView(this)
        }
    }

    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager

    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) { }

    private fun initRefreshLayout() = refreshLayout
        .apply {
            setColorSchemeColors(menuController.brandColor)
            // The fragment itself handles swipes through onRefresh.
            setOnRefreshListener(this@BaseGalleryFilesFragment)
        }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        album?.let {
            toolbar.title = it.name
        } ?: run {
            // A server title that is null or empty falls back to the string resource.
            toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty()
                    ?: getString(R.string.PHOTO_GALLERY)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Leaves isLoading untouched and sends isPagination false, so the reply replaces the list
        // instead of appending to it.
        refreshLayout.isRefreshing = true
        album?.let {
            presenter.requestAlbumItems(it.id, null, null, false)
        } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    @UiThread
    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response
        // For example, a first page of 20 followed by a second page of 20 gives 40 files, and a
        // later refresh resets the list to its first 20.
        if (!isPagination) {
            albumFiles.clear()
        }
        albumFiles.addAll(response.data)
        // The sizes are recomputed from the whole list through the subclass hook before both lists
        // go to the adapter.
        itemSizes = getItemSizes()
        adapter.setItems(albumFiles, itemSizes)
        placeholder.showText()
        startPostponedEnterTransition()
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
        // Clearing the page info stops over-scroll from asking for more until a new page arrives.
        paginationResponse = null
    }

    /**
     * Returns null by default. Subclasses override it to give per-item layout params that are
     * matched to albumFiles.
     */
    open fun getItemSizes(): List<ViewGroup.LayoutParams>? {
        return null
    }
}
