/*
 * Shows a set of album files as a horizontally snapping pager, with like, comment and share
 * controls for the page on screen. The caller builds the arguments with createArguments.
 * onViewCreated then creates the presenter, picks a start page and fills the RecyclerView. A
 * scroll listener keeps lastVisiblePosition current, and the like, comment and share actions, the
 * counters and the shared element all read that shared index. Likes are toggled locally first and
 * sent to the presenter; the presenter's success or error callback settles the change, and onStop
 * undoes it if no answer came. The shared element enter transition is postponed until the adapter
 * signals, and zooming is locked until a fixed delay has passed.
 */
package com.ralvevex.app7018.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.gallery.AlbumFileType
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.tool.ShareMessageBuilder
import com.ralvevex.app7018.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app7018.util.ScrollLinearLayoutManager
import com.ralvevex.app7018.util.ShareHelper
import com.ralvevex.app7018.util.initActionBar
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.optionalView
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.preventMultipleClick
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.TouchImageView
import timber.log.Timber
import java.io.Serializable

/**
 * Subclasses supply only the layout, which must contain every view id looked up here, such as
 * recycler, likeLayout and likesCount, or the non-null lookups throw.
 */
abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    override lateinit var presenter: GalleryPagerContract.Presenter

    private lateinit var items: List<AlbumFile>

    private lateinit var likeAnimation: Animation
    /**
     * Is true from a like click until onToggleLikeSuccess or onToggleLikeError runs; onStop reads
     * it to undo a like toggle that is still unanswered.
     */
    private var likeToggleReceiving: Boolean = false

    private lateinit var adapter: GalleryPagerAdapter

    /**
     * Index into items of the page treated as current; it changes only when scrolling settles on a
     * new page, and onDestroyView saves it.
     */
    private var lastVisiblePosition: Int = 0
    private lateinit var layoutManager: ScrollLinearLayoutManager

    /**
     * Kept after a share click so a permission result can reach it and onPause can cancel its
     * task.
     */
    private var shareHelper: ShareHelper? = null

    protected lateinit var menuController: MenuController

    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Set here, before any view code runs, because onViewCreated reads settings, templates and
        // the navigation controller from it.
        menuController = context.castActivity(MenuController::class.java)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // The transition resumes only when the adapter calls the callback passed to it in
        // initRecyclerView.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // One setting hides both the like controls and the comment controls.
        val hideCommentsAndLikes = menuController.appConfigStorage.appSettings.hideCommentsAndLikes
        view.findViewById<LinearLayout>(R.id.likeLayout).setVisible(!hideCommentsAndLikes)
        view.findViewById<LinearLayout>(R.id.commentsLayout).setVisible(!hideCommentsAndLikes)

        setListeners()
        context?.let {
            view.findViewById<ImageView>(R.id.commentsButton).setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.getCommentDrawable()))
        }
        // The share label is left empty when the template returns no string resource.
        view.findViewById<TextView>(R.id.shareText).text = menuController.galleryTemplate.getShareString()?.let { getResources().getString(it) }

        initActionBar()

        presenter = GalleryPagerPresenter(this, menuController)
        // The unchecked cast relies on the bundle coming from createArguments.
        items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
        // A page saved by the presenter wins over the argument position, and -1 means none was
        // saved. Example: opened at 3, swiped to 5, view destroyed and recreated, the pager
        // reopens at 5; onDetach clears the saved page, so a new fragment starts from the argument
        // again.
        lastVisiblePosition = if (presenter.getCurrentPage(INTERNAL_POSITION_EXTRA) != -1) presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!! else arguments?.getInt(POSITION_EXTRA)!!
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // Must run before the transition handlers, which read layoutManager.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)

        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    /**
     * When shared elements are mapped, zooming is turned off on the current page's image so the
     * transition animates a still image.
     */
    private fun handleTransitionStart(position: Int) {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: List<String>, sharedElements: MutableMap<String, View>) {
                getSharedElement(position).apply { disableZooming() }
            }
        })
    }

    // Zooming is re-enabled once the shared element transition is expected to be over
    private fun handleTransitionEnd(position: Int) {
        // Runs ESTIMATED_TRANSITION_DURATION ms later; if the fragment is no longer resumed by
        // then, zooming is not turned back on.
        view?.postDelayed({
            if (isResumed) {
                getSharedElement(position).apply { enableZooming() }
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    /**
     * Finds the TouchImageView of the page laid out for lastVisiblePosition; the !! throws if that
     * page has no view yet.
     */
    private fun getSharedElement(position: Int): TouchImageView {
        return layoutManager.findViewByPosition(lastVisiblePosition)?.findViewById<TouchImageView>(R.id.touchImage)!!
    }

    open fun initActionBar() {
        toolbar?.let { initActionBar(menuController, it) }
    }

    private fun setListeners() {
        view!!.findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener(View.OnClickListener {
            Timber.d("onLikeClicked")
            view?.let { it1 -> preventMultipleClick(it1) }
            // The UI flips first, and the flag is set before the request so that a callback fired
            // during the request still clears it.
            toggleLike()
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem().id)
        })
        view!!.findViewById<LinearLayout>(R.id.commentsLayout).setOnClickListener(View.OnClickListener {
            Timber.d("onCommentsClicked")
            view?.let { it1 -> preventMultipleClick(it1) }
            menuController.navigationController.goComments(currentItem())
        })
        view!!.findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener(View.OnClickListener { v ->
            Timber.d("onShareClicked")
            view?.let { it1 -> preventMultipleClick(it1) }
            // The share count is requested before the share itself starts.
            presenter.requestIncrementAmountOfShares(currentItem().id)

            val shareMessage = ShareMessageBuilder.createShareGalleryMessage(v.context,
                                                                             menuController.appConfigStorage.appSettings.shareConfig.app)
            val currentFile = items[lastVisiblePosition]
            // Any type other than VIDEO is shared as an image.
            val fileType = when (currentFile.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            // Each click replaces the previous helper, so only the latest share receives
            // permission results.
            shareHelper = ShareHelper(this, shareMessage,
                                      ServerAttachment(fileName = currentFile.fileName, type = fileType),
                                      menuController.fileRepository,
                                      menuController.appConfigStorage.appBrand)
            shareHelper?.share()
        })
    }

    private fun initRecyclerView(position: Int) {
        val recycler = view!!.findViewById<RecyclerView>(R.id.recycler)
        recycler.setHasFixedSize(true)
        context?.let {
            // If context is null, layoutManager stays uninitialized and the next line throws.
            layoutManager = ScrollLinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
        }
        recycler.layoutManager = layoutManager
        // The first callback turns paging off while its argument is true and back on when it is
        // false; the second starts the postponed enter transition.
        adapter = GalleryPagerAdapter(menuController, { layoutManager.isScrollEnabled = !it }, { startPostponedEnterTransition() })
        adapter.addAll(items)
        recycler.adapter = adapter
        // The snap helper settles each swipe on a single page, which lets the listener below read
        // one fully visible item.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recycler)
        recycler.scrollToPosition(position)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A page change counts only when scrolling is idle, a page is fully visible and it
                // differs from the last one. Example: going from 2 to 3 rebinds page 2, shows
                // counters for 3 and sets lastVisiblePosition to 3.
                val newVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && newVisiblePosition != lastVisiblePosition
                    && newVisiblePosition != RecyclerView.NO_POSITION) {

                    // Rebinds the page being left so it is redrawn from its data.
                    adapter.notifyItemChanged(lastVisiblePosition)

                    updateCounters(newVisiblePosition)
                    lastVisiblePosition = newVisiblePosition
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // The result reaches the pending share once, and then the helper is dropped.
        shareHelper?.apply {
            onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        toolbar?.title = ""
        // Counters are redrawn on every resume, so counts changed while the pager was not resumed
        // show up.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // Reverts the locally toggled like when no server response has arrived yet
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }


    override fun isDrawerEnabled() = false

    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        // Throws if position is outside items.
        val currentItem = items[position]
        updateLikeIndicator(currentItem)
        updateCommentsCounter(currentItem)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        val template = menuController.galleryTemplate
        // The count is both the plural selector and the format argument; with no template resource
        // the bare number is shown. Example: 1 like gives the singular form with "1", or "1"
        // without a resource.
        view!!.findViewById<TextView>(R.id.likesCount).text = template.getLikeString()?.let { getResources().getQuantityString(it, item.amountOfLikes, item.amountOfLikes) } ?: run { item.amountOfLikes.toString() }
        view!!.findViewById<ImageView>(R.id.likeButton).setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val template = menuController.galleryTemplate
        view!!.findViewById<TextView>(R.id.commentsCount).text = template.getCommentsString()?.let { getResources().getQuantityString(it, item.amountOfComments, item.amountOfComments) } ?: run { item.amountOfComments.toString() }
    }

    /**
     * Used to apply a like on click and to revert it on error or in onStop; each call asks the
     * presenter to update the model for the current item and then redraws.
     */
    private fun toggleLike() {
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    /**
     * Reads lastVisiblePosition, so it follows the page the scroll listener last settled on.
     */
    private fun currentItem() = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    /**
     * Shows the error and reverts the optimistic toggle made on click.
     */
    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        likeToggleReceiving = false
        context?.let { showErrorToast(it, errorId, errorMsg) }
        toggleLike()
    }

    override fun startLikeAnimation() {
        view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.VISIBLE
        // The listener is set again on each call and hides the overlay when the animation ends.
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.GONE
            }
        })
        view!!.findViewById<ImageView>(R.id.animatedLike).startAnimation(likeAnimation)
    }

    companion object {

        /**
         * Delay in milliseconds before zooming is turned back on after the enter transition.
         */
        private const val ESTIMATED_TRANSITION_DURATION = 1000L

        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"

        /**
         * pos is the start index into items; the cast throws ClassCastException if the list type
         * is not Serializable.
         */
        @JvmStatic fun createArguments(items: List<AlbumFile>, pos: Int): Bundle {
            val args = Bundle()
            args.putSerializable(ITEMS_EXTRA, items as Serializable)
            args.putInt(POSITION_EXTRA, pos)
            return args
        }
    }
}
