/*
 * Provides the shared screen for writing a new feed post or editing an existing one, with text, up
 * to four photo or video attachments and an Open Graph preview. An EDITING_FEED_EXTRA argument
 * selects an EditPostOperation prefilled from that feed; otherwise a NewPostOperation is used.
 * Either behavior collects text, attachments and preview data, then calls the presenter.
 * makeRequest disables editing and uploads local attachments one at a time, each onUploadSuccess
 * starting the next. Only when none remain does it convert the whole list to ServerAttachment
 * objects and send. The attachments list is shared with PostAttachmentAdapter and survives
 * recreation through the saved state bundle.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.ImageCropActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app7018.model.OpenGraph
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.NewFeedModel
import com.ralvevex.app7018.model.file.FeedAttachment
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.UploadedFileModel
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app7018.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7018.util.AdjustKeyboardUtil
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.showKeyboard
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.picker.PickerOpenerHelper
import com.ralvevex.app7018.util.picker.ResourceUriListener
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.view.feed.BaseNewPostOgView
import de.hdodenhof.circleimageview.CircleImageView
import rx.Observable
import timber.log.Timber

abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

	override lateinit var presenter: NewPostContract.Presenter
	protected lateinit var menuController: MenuController
	
	/**
	 * Holds server attachments of an edited feed and local picks side by side, in display order.
	 * The adapter reads this same list instance, so every change here must be followed by a notify
	 * call.
	 */
	protected lateinit var attachments: ArrayList<FeedAttachment>
	private lateinit var attachmentAdapter: RecyclerView.Adapter<*>
	/**
	 * Remembers which local attachment the pending presenter.upload call belongs to, so
	 * onUploadSuccess and onUploadError can update that item.
	 */
	private var uploadingAttachment: AttachmentModel? = null
	private var serverAttachments: MutableList<ServerAttachment>? = null
	/**
	 * True when the list came from saved state, so initViewsFromArgs must not overwrite it with
	 * the feed's original attachments and undo the user's additions or deletions.
	 */
	private var attachmentsRestored = false
	
	private lateinit var operationBehavior: FeedOperationBehavior
	
	val toolbar: Toolbar by view(R.id.toolbar)

	val contentRoot: ConstraintLayout by view(R.id.contentRoot)


	val userImage: CircleImageView by view(R.id.userImage)

	private val commentView: EditText by view(R.id.commentText)

	val sendImage: ImageView by view(R.id.sendImage)

	/**
	 * Default is a no-op hook; it receives the initial description in edit mode and the full text
	 * after every edit.
	 */
	protected open fun initSendImageColor(desc: String) {

	}

	val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)

	private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)

	private val takePhoto: View by view(R.id.takePhoto)

	private val pickPhotos: View by view(R.id.pickPhotos)

	private val takeVideo: View by view(R.id.takeVideo)
	
	private val pickVideos: View by view(R.id.pickVideos)

	private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    /**
     * Built with one listener per media type, so each picked URI arrives tagged as IMAGE or VIDEO.
     */
    private var pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

	abstract fun createLayoutManager(): RecyclerView.LayoutManager

	@get:LayoutRes
	internal abstract val layoutRes: Int

	@CallSuper
	override fun onAttach(activity: Context) {
		super.onAttach(activity)
		Timber.v(TAG, "onAttach")
        // Throws ClassCastException if the host activity does not implement MenuController; the
        // presenter and several helpers depend on it.
        menuController = activity as MenuController
	}

	override fun isDrawerEnabled(): Boolean {
		return false
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		Timber.v(TAG, "onCreateView")
		// Falls back to an empty list on first creation, so the field is always initialized before
		// onViewCreated uses it.
		attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: ArrayList()
		attachmentsRestored = savedInstanceState?.containsKey(PARAM_ATTACHMENTS) == true
		return inflater.inflate(layoutRes, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		Timber.v(TAG, "onViewCreated")
		// Requires the fragment to be attached, since activity is force-unwrapped.
		adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
		// The presenter must exist before initViewsFromArgs, which may call
		// presenter.setOgiExists, and before any text listener fires.
		presenter = NewPostPresenter(this, menuController)
		initViewsFromArgs()
		initUserImage()
		// Runs after initViewsFromArgs so the adapter is created over the already filled
		// attachments list.
		initRecycler()
		setListeners()
	}

	private fun initViewsFromArgs() {
		val feed = arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)
		if (feed != null) {
			// The behavior is chosen once here; onResume, setupOgView and makeRequest all depend
			// on it being set.
			operationBehavior = EditPostOperation(feed.id)
			commentView.setText(feed.description)
			serverAttachments = feed.attachments?.toMutableList()
			serverAttachments?.let {
				// Prefilled only when the feed has attachments and nothing was restored. For
				// example, after rotation with one of two server attachments deleted, the restored
				// single item is kept.
				if (it.isNotEmpty() && !attachmentsRestored) {
					attachments.clear()
					attachments.addAll(it.map { FeedAttachment.newServerAttachmentInstance(it) })
				}
			}
			if (!TextUtils.isEmpty(feed.description)) {
                initSendImageColor(feed.description!!)
            }
			if (feed.openGraph != null) {
				setupOgView(getOgView(), feed.openGraph!!)
				presenter.setOgiExists(true)
			}
			return
		}
		operationBehavior = NewPostOperation()
		// A new post starts with focus and the keyboard open; edit mode leaves both untouched.
		commentView.requestFocus()
		commentView.showKeyboard()
	}

	private fun initUserImage() {
        val account = menuController.accountManager.restoreAccount()
        // Falls back to the generic placeholder when there is no stored account or it has no image
        // name.
        if (account != null && !TextUtils.isEmpty(account.imageName)) {
            menuController.imageDownloader.downloadArtyGeekImage(
                userImage, account.imageName!!, R.drawable.image_placeholder)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
	}
	
	private fun setListeners() {
		// All four options share one handler that branches on the view id.
		arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos).forEach {
			it.setOnClickListener(BaseNewPostFragmentSamIAndroidViewViewOnClickListenerClosure0(this::onAttachOptionClicked))
		}
		commentView.addTextChangedListener(this)
		sendImage.setOnClickListener {
			// Whitespace-only input counts as empty and only shows an info toast.
			val text = commentView.text.toString().trim()
			if (!text.isEmpty()) {
				UserDataPopupHelper.showEnterUserDataPopupIfNecessary(text,
						menuController, fragmentManager!!, this)
			} else {
				showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
			}
		}
	}

    private fun onAttachOptionClicked(v: View) {
        // The limit counts server and local attachments together. With four items the toast shows
        // and no picker opens; it is checked only when opening a picker.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            val errorMessage = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT)
            showToast(context!!, errorMessage, ToastType.INFO)
            return
        }

        when (v.id) {
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
        }
    }
	
	override fun onStart() {
		super.onStart()
		adjustKeyboardUtil.enable()
	}
	
	override fun onStop() {
		super.onStop()
		adjustKeyboardUtil.disable()
	}
	
	private fun initRecycler() {
		val recycler = attachmentsRecycler
		recycler.setHasFixedSize(true)
		recycler.layoutManager = createLayoutManager()
		recycler.addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
		attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
		recycler.adapter = attachmentAdapter
	}
	
	@CallSuper
	internal fun addLocalAttachment(attachment: AttachmentModel) {
		val newAttachment = FeedAttachment.newLocalAttachmentInstance(attachment)
		attachments.add(newAttachment)
		attachmentAdapter.notifyDataSetChanged()
	}

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        // Saves the picker helper's state next to the attachments so a camera or gallery flow can
        // finish after recreation.
        pickerOpenerHelper.saveState(outState)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the picker state only on recreation, matching what onSaveInstanceState
            // stored.
            pickerOpenerHelper.restoreState(savedInstanceState)
        }
    }

	@CallSuper
	override fun onResume() {
		super.onResume()
		Timber.v(TAG, "onResume")
		// The title is reapplied on every resume from the chosen behavior, either NEW_POST or
		// EDIT_POST.
		setToolbarTitle(getString(operationBehavior.screenTitleId()))
	}

	internal abstract fun setToolbarTitle(title: String)

	@CallSuper
	override fun onPause() {
        super.onPause()
		Timber.v(TAG, "onPause")
		activity?.hideKeyboard()
    }

    @CallSuper
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		Timber.v(TAG, "onRequestPermissionsResult")
		pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
	}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.v(TAG, "onActivityResult")
        when {
            // Only a successful crop is handled here. A cancelled crop and all picker results fall
            // through to the helper. data is assumed non-null on RESULT_OK.
            requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK -> getImageCropResult(data!!)
            else -> pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    // Replaces the attachment of the original image with its cropped version
    private fun getImageCropResult(data: Intent) {
        val cropResult = ImageCropActivity.getResult(data)
        val cropedImageUri = Uri.parse(cropResult.croppedImage)
        val originalImageUri = Uri.parse(cropResult.originalImage)
        // The first attachment matched for the original URI is removed through
        // onAttachmentDeleteClicked. If none matches, nothing is removed and the cropped image is
        // still added.
        Observable.just(attachments)
                .flatMap(BaseNewPostFragmentGetImageCropResultClosure)
                .takeFirst(BaseNewPostFragmentGetImageCropResultClosure2(originalImageUri))
                .subscribe(BaseNewPostFragmentSamRxFunctionsAction1Closure0(this::onAttachmentDeleteClicked))
        // Added after the deletion, so the cropped image goes to the end of the list rather than
        // the original's position.
        addAttachment(cropedImageUri, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        val newAttachment = AttachmentModel(resourceUri, attachmentType)
        addLocalAttachment(newAttachment)
    }

	override fun makeRequest(feedMessage: String) {
		// Text is stored first; attachments are set only after all uploads finish. Editing stays
		// disabled until an error callback re-enables it.
		operationBehavior.setText(feedMessage)
		disableCommentEdit()
		if (!attachments.isEmpty()) {
			uploadAttachments()
		} else {
			// With no attachments the request goes out at once and setAttachments is never called
			// on the behavior.
			operationBehavior.makeRequest(presenter)
		}
	}
	
	private fun uploadAttachments() {
		// Drives a chain: onUploadSuccess calls back here. With one server item and two local
		// ones, two uploads run, then a request with three entries is made.
		val attachment = nextAttachmentToUpload()
		if (attachment != null) {
			uploadingAttachment = attachment
			// Notifies the adapter only when the uploading flag actually changes.
			if (!attachment.isUploading) {
				attachment.isUploading = true
				attachmentAdapter.notifyDataSetChanged()
			}
			presenter.upload(attachment)
		} else {
			val serverAttachments = prepareAttachmentsForServer()
			operationBehavior.setAttachments(serverAttachments)
			operationBehavior.makeRequest(presenter)
		}
	}
	
	private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> {
		// Keeps the order of the displayed list, mixing converted local items with untouched
		// server items.
		return ArrayList(attachments.map { createAttachmentForServer(it) })
	}
	
	private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment {
		val localAttachment = attachment.localAttachment
		return if (localAttachment != null) fromLocalAttachment(localAttachment)
		else attachment.serverAttachment!!
	}
	
	private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
		val serverAttachment = ServerAttachment()
		// If uploadedFile is null, the returned object keeps ServerAttachment defaults, type
		// included.
		localAttachment.uploadedFile?.run {
			serverAttachment.fileName = fileName
			serverAttachment.thumbnail = thumbnail
			serverAttachment.displayName = displayName
			serverAttachment.type = localAttachment.type
		}
		return serverAttachment
	}
	
	private fun nextAttachmentToUpload(): AttachmentModel? {
		return attachments.firstOrNull { attachment: FeedAttachment ->
			val localAttachment = attachment.localAttachment
			// Server attachments are skipped; local ones already holding an uploaded file are
			// skipped too. A retry after an error therefore resumes at the first unfinished item.
			localAttachment != null && !localAttachment.isUploadedFileExists()
		}?.localAttachment
	}
	
	private fun enableCommentEdit() {
		sendImage.isEnabled = true
		commentView.isClickable = true
		commentView.isFocusable = true
		commentView.isFocusableInTouchMode = true
		commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
	}
	
	private fun disableCommentEdit() {
		sendImage.isEnabled = false
		commentView.isClickable = false
		commentView.isFocusable = false
		commentView.isFocusableInTouchMode = false
		// Greys the text to show the field is locked while the request or uploads are running.
		commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
	}
	
	override fun onFeedPostSuccess() {
		Timber.v(TAG, "onFeedPostSuccess")
		showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
		// Leaves the screen after a successful post and then attempts the rate dialog.
		fragmentManager?.popBackStack()
		menuController.navigationController.attemptShowRateDialog()
	}
	
	override fun onFeedEditSuccess() {
		Timber.v(TAG, "onFeedEditSuccess")
		showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
		fragmentManager?.popBackStack()
	}
	
	override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
		Timber.v(TAG, "onFeedRequestError")
		showErrorToast(context!!, errorId, errorMsg)
		// Re-enables editing so the user can send again; uploaded files stay attached and are not
		// uploaded twice.
		enableCommentEdit()
	}
	
	override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
		Timber.v(TAG, "onUploadSuccess")
		if (uploadingAttachment != null) {
			uploadingAttachment!!.uploadedFile = uploadedFile
			uploadingAttachment!!.isUploading = false
		}
		attachmentAdapter.notifyDataSetChanged()
		// Continues with the next pending attachment or, if none remain, sends the request.
		uploadAttachments()
	}
	
	override fun onUploadError(errorId: Int?, errorMsg: String?) {
		Timber.v(TAG, "onUploadError")
		showErrorToast(context!!, errorId, errorMsg)
		enableCommentEdit()
		// Clears the spinner state but stops the chain; nothing further uploads until the user
		// sends again.
		uploadingAttachment?.isUploading = false
		attachmentAdapter.notifyDataSetChanged()
	}
	
	override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
		val localAttachment = attachment.localAttachment
		// Deleting the item being uploaded cancels that upload and unlocks editing, since the
		// chain cannot continue by itself.
		if (localAttachment != null && localAttachment.isUploading) {
			enableCommentEdit()
			presenter.cancelUpload()
		}
		// Also drops the item from the feed's server list; for local items the lookup value is
		// their null serverAttachment.
		serverAttachments?.remove(attachment.serverAttachment)
		attachments.remove(attachment)
		attachmentAdapter.notifyDataSetChanged()
	}

	override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
		// Stores the preview in the behavior so the next request carries it. Dismissing clears it,
		// removes the view and tells the presenter no preview exists.
		operationBehavior.setOpenGraphData(ogModel)
		ogTagViewContainer.addView(ogView)
		ogView.bindModel(ogModel)
		ogView.setOnDismissListener {
			operationBehavior.setOpenGraphData(null)
			ogTagViewContainer.removeView(ogView)
			presenter.setOgiExists(false)
		}
	}

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        // The result returns through onActivityResult under REQUEST_IMAGE_CROP.
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

	override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

	}

	override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

	}

	override fun afterTextChanged(editable: Editable) {
		// Every edit refreshes the send icon and passes the full text to the presenter for an Open
		// Graph lookup.
		initSendImageColor(editable.toString())
		presenter.executeOgiRequest(editable.toString())
	}

	/**
	 * Accumulates the pieces of one request across the screen's lifetime; makeRequest sends
	 * whatever has been set so far.
	 */
	interface FeedOperationBehavior {

		@StringRes
		fun screenTitleId(): Int

		fun setText(text: String)
		
		fun setAttachments(attachments: List<ServerAttachment>)

		fun setOpenGraphData(openGraph: OpenGraph?)

		fun makeRequest(presenter: NewPostContract.Presenter)
		
	}

	private class NewPostOperation : FeedOperationBehavior {

		/**
		 * One model is kept per screen, so each setter overwrites the previous value rather than
		 * adding to it.
		 */
		private val newFeedModel = NewFeedModel()

		override fun screenTitleId(): Int {
			return R.string.NEW_POST
		}
		
		override fun setText(text: String) {
			newFeedModel.description = text
		}
		
		override fun setAttachments(attachments: List<ServerAttachment>) {
			newFeedModel.attachments = attachments
		}

		override fun setOpenGraphData(openGraph: OpenGraph?) {
			newFeedModel.openGraph = openGraph
		}

		override fun makeRequest(presenter: NewPostContract.Presenter) {
			presenter.postFeed(newFeedModel)
		}
	}
	
	private class EditPostOperation(feedId: Int) : FeedOperationBehavior {
		
		/**
		 * The id is fixed at construction; all other fields are filled by the setters before
		 * makeRequest.
		 */
		private val editFeedModel: EditFeedModel = EditFeedModel()
		
		init {
			editFeedModel.id = feedId
		}

		override fun setOpenGraphData(openGraph: OpenGraph?) {
			editFeedModel.openGraph = openGraph
		}

		override fun screenTitleId(): Int {
			return R.string.EDIT_POST
		}
		
		override fun setText(text: String) {
			editFeedModel.description = text
		}
		
		override fun setAttachments(attachments: List<ServerAttachment>) {
			editFeedModel.attachments = attachments
		}
		
		override fun makeRequest(presenter: NewPostContract.Presenter) {
			presenter.editFeed(editFeedModel)
		}
		
	}

    companion object {

        val TAG = BaseNewPostFragment::class.java.simpleName
        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"
        private const val ATTACHMENT_LIMIT = 4
        /**
         * Request code that onActivityResult checks to tell crop results from picker results.
         */
        private const val REQUEST_IMAGE_CROP = 10

        private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType): ResourceUriListener {
            return BaseNewPostFragmentCompanionCreateUriListenerClosure(attachmentType, fragment)
        }
    }
}
