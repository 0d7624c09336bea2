/*
 * Shows one feed post or gallery item as a card above its comment list, and lets the user post,
 * edit, delete and page through the comments. onViewCreated reads the item from the arguments,
 * picks the matching presenter, builds the card and the LikableAndSharableViewModel, then asks for
 * the first page; the presenter answers through the CommentsContract.View callbacks further down.
 * Edit and delete requests arrive as EventBus events between registration in onViewCreated and
 * unregistration in onDestroyView. editingCommentId decides whether sending creates a new comment
 * or saves an edit. Subclasses supply the layout, adapter, feed card and toolbar title.
 */
package com.ralvevex.app7018.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.comment.EditCommentModel
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app7018.recycler.holder.feed.VideoViewController
import com.ralvevex.app7018.util.AdjustKeyboardUtil
import com.ralvevex.app7018.util.AnimatedLikeViewProvider
import com.ralvevex.app7018.util.extension.android.activity
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.showKeyboard
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.view.CommentGalleryView
import com.ralvevex.app7018.view.CommentSocialOptionsView
import com.ralvevex.app7018.view.feed.BaseFeedVideoView
import com.ralvevex.app7018.view.feed.BaseFeedView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCommentsFragment : BaseFragment(),
    CommentsContract.View {

    /**
     * Argument keys; onViewCreated needs at least one of them to hold a value.
     */
    companion object {
        val TAG: String = BaseCommentsFragment::class.java.simpleName
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
    }

    /**
     * Taken from the host activity in onAttach; it is also cast to BaseContract when a presenter
     * is created.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned in onViewCreated, depending on which argument is present.
     */
    override lateinit var presenter: CommentsContract.Presenter
    /**
     * Built right after the presenter; its id is the key for every comment request this fragment
     * makes.
     */
    internal lateinit var likableViewModel: LikableAndSharableViewModel

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerView by view(R.id.recycler)
    protected val showMore: TextView by view(R.id.show_more)
    protected val commentEditView: EditText by view(R.id.commentText)
    protected val postCommentView: ImageView by view(R.id.post_comment)
    private val viewFlipper: ViewFlipper by view(R.id.post_comment_view_flipper)
    protected val progressBar: ProgressBar by view(R.id.post_comment_progress)
    protected val cardContainer: ViewGroup by view(R.id.main_card_container)
    private val saveButton: TextView by view(R.id.save)
    private val scrollView: NestedScrollView by view(R.id.nested_scroll_view)
    private val socialOptionsView: CommentSocialOptionsView by view(R.id.extra_social_options)

    @get:LayoutRes
    abstract val layoutRes: Int
    /**
     * Read only once, in initRecyclerView, and kept in adapter, so all later calls use that same
     * instance.
     */
    abstract val commentAdapter: BaseCommentAdapter
    protected lateinit var adapter: BaseCommentAdapter
    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView
    /**
     * Holds the most recent page response and is reset to null when a page request fails.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null

    /**
     * Lazy, so getString runs on first use, in onResume, when the fragment is attached.
     */
    private val toolbarTitle: String by lazy { getString(R.string.COMMENTS) }
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    /**
     * Id of the comment being edited, or null while composing a new one. It is kept with the
     * fragment rather than the view, so onViewCreated and onStart mark it in the adapter again.
     */
    private var editingCommentId: Int? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Done in onAttach so it is ready before onViewCreated, which needs it for the presenter,
        // the brand colour and the gallery card.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // Must run before events can reach the subscriber methods; the matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this)

        arguments?.let {
            val model: FeedModel? = it.getParcelable(EXTRA_FEED_MODEL)
            val item: AlbumFile? = it.getParcelable(EXTRA_GALLERY_ITEM)
            val cardView: View

            // A feed model takes priority when both arguments are set; with neither, the view
            // cannot be built and an exception is thrown.
            when {
                model != null -> {
                    presenter = FeedCommentsPresenter(this, menuController as BaseContract)
                    val feedView = getBaseFeedView(model)
                    feedView.bindModel(model)

                    // Gives the social options bar the same animated like view as the card.
                    if (feedView is AnimatedLikeViewProvider) {
                        socialOptionsView.setAnimatedLikeView((feedView as AnimatedLikeViewProvider).animatedLikeView)
                    }

                    if (feedView is BaseFeedVideoView) {
                        initVideo(feedView, model)
                    }
                    cardView = feedView
                }

                item != null -> {
                    presenter = GalleryCommentsPresenter(this, menuController as BaseContract)
                    val galleryView = CommentGalleryView(context!!)
                    galleryView.setMenuController(menuController)
                    galleryView.bindModel(item)
                    socialOptionsView.setAnimatedLikeView(galleryView.animatedLikeView)
                    cardView = galleryView
                }

                else -> {
                    throw IllegalArgumentException("Comments object not supported")
                }
            }

            // Index 0 puts the card before any children the container already holds.
            cardContainer.addView(cardView, 0)
            // One of model and item is null here, depending on the branch taken above.
            likableViewModel = LikableAndSharableViewModel(model, item, presenter, this)
        }

        initRecyclerView()
        initSwipeRefresh()

        // Null cursor arguments and false request a fresh first page, which the success callback
        // applies with updateList.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)

        // The adapter is new with each view, so a pending edit has to be marked again.
        editingCommentId?.let {
            adapter.updateEditingComment(it)
        }

        setListeners()
        socialOptionsView.bindEntity(likableViewModel)
    }

    /**
     * Builds a player with playWhenReady false, so it waits to be started, and a data source
     * factory whose user agent comes from the app's name. It hands both to a VideoViewController
     * bound to the card and model.
     */
    private fun initVideo(feedView: BaseFeedVideoView, model: FeedModel) {
        val exoPlayer = SimpleExoPlayer.Builder(context!!).setTrackSelector(DefaultTrackSelector()).build()
        exoPlayer.playWhenReady = false
        val dataSourceFactory = DefaultDataSourceFactory(context!!,
            Util.getUserAgent(context!!, context!!.applicationInfo.name))
        val videoViewController = VideoViewController(menuController, feedView)
        videoViewController.setModel(model)
        videoViewController.setExoPlayer(exoPlayer, dataSourceFactory, BaseCommentsFragmentInitVideoClosure1x1)
    }

    fun setListeners() {
        // Both buttons share one handler; makePostRequest decides between posting and editing.
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }
        showMore.setOnClickListener {
            // Passes the adapter's last comment id as the cursor, and true makes the success
            // callback append with addLast.
            presenter.requestCommentsPaginationInfo(likableViewModel.id, adapter.lastCommentId, null, true)
        }
    }

    private fun initRecyclerView(): RecyclerView {
        val layoutManager = LinearLayoutManager(recycler.activity)
        // Reverse layout draws adapter position 0 at the bottom, with later positions stacked
        // above it.
        layoutManager.reverseLayout = true
        recycler.layoutManager = layoutManager
        adapter = commentAdapter
        recycler.adapter = adapter
        return recycler
    }

    private fun initSwipeRefresh(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles the pull gesture, in onRefresh.
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun onStart() {
        super.onStart()
        // Enabled and disabled in step with onStart and onStop.
        adjustKeyboardUtil.enable()
        editingCommentId?.let {
            adapter.updateEditingComment(it)
        }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner so it is not left running while the fragment is paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Saves the adapter's current item count as the comment count for this id, then stops
        // receiving events.
        presenter.saveCommentCount(likableViewModel.id, adapter.itemCount)
        EventBus.getDefault().unregister(this)
    }

    private fun createOnEditFeed() {
        // The text is trimmed, so a comment of only spaces counts as empty and only shows the info
        // toast.
        val text = commentEditView.text.toString().trim()
        if (!text.isEmpty()) {
            makePostRequest(text)
        } else {
            showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(comment: String) {
        // Advances the flipper for the running request. The post-success, edit-success and
        // comment-error callbacks each step it back once.
        viewFlipper.showNext()
        // A stored editing id turns the send into an edit of that comment instead of a new post.
        if (editingCommentId != null) {
            presenter.editComment(editingCommentId!!, comment)
        } else {
            presenter.postComment(likableViewModel.id, comment)
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Set explicitly so a refresh started from code also shows the spinner; both page
        // callbacks clear it.
        refreshLayout.isRefreshing = true
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }
    
    override fun isDrawerEnabled(): Boolean = false

    /**
     * Called from every onResume with the localized COMMENTS string.
     */
    abstract fun setToolbarTitle(title: String)

    /**
     * MAIN delivers on the UI thread. The adapter changes only once the presenter reports
     * onCommentDeleteSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        showSaveButton()
        val comment = event.comment
        editingCommentId = comment.id
        adapter.updateEditingComment(comment.id)
        commentEditView.setText(comment.text)
        commentEditView.requestFocus()
        // Puts the cursor after the existing text. For "nice", the length is 4, so the cursor
        // lands at index 4.
        commentEditView.setSelection(commentEditView.text.length)
        commentEditView.showKeyboard()
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        // The Show more link stays visible while isLast is false.
        setMoreButtonVisibility(response.isLast)
        commentPaginationInfo = response
        // Null or empty data leaves the current rows alone. A refresh that returns zero comments
        // still shows the old list.
        response.data?.run {
            if (this.isNotEmpty()) {
                if (isPagination) adapter.addLast(this) else adapter.updateList(this)
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.setVisible(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        // Returns the flipper to the view it showed before makePostRequest.
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)
        activity?.hideKeyboard()
        // Scrolls the outer scroll view to its bottom after the new comment is added.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        // Updates the row with the id and text from the server response, then leaves edit mode.
        adapter.edit(editComment.id, editComment.text)
        editingCommentId = null
        showPostButton()
        activity?.hideKeyboard()
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        showToast(context!!, R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    /**
     * Steps the flipper back and shows the Post button; editingCommentId keeps its current value.
     */
    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.showPrevious()
        showPostButton()
    }

    /**
     * A failed like toggle only shows the error toast; no view state is changed here.
     */
    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        showErrorToast(context!!, errorId, errorMsg)
    }
}
