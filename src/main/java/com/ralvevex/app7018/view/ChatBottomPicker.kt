/*
 * Implements a chat input bar that holds a message field, an attachment picker panel and a
 * hold-to-record voice button, and reports what the user produces to a host through
 * OnPickerItemsClickListener. The host must call setFragment, setOnPickerItemsClickListener and
 * optionally setMenuController, and it must forward permission and activity results so that
 * camera, gallery, location and audio flows can finish. Text changes swap the send and voice
 * buttons. The holding-button callbacks drive recording in this order: onBeforeExpand, onExpand,
 * onOffsetChanged while sliding, onBeforeCollapse, then onCollapse. A self-rescheduling timer
 * updates the elapsed-time label and stops recording at the maximum length.
 */
package com.ralvevex.app7018.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.maps.MapActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.util.AudioRecorderHelper
import com.ralvevex.app7018.util.audioTimeFileName
import com.ralvevex.app7018.util.listener.SimpleTextWatcher
import com.ralvevex.app7018.util.permission.PermissionHelper
import com.ralvevex.app7018.util.picker.PickerOpenerHelper
import com.ralvevex.app7018.util.picker.ResourceUriListener
import com.talvonex.holdinglibrary.HoldingButtonLayout
import com.talvonex.holdinglibrary.HoldingButtonLayoutListener
import com.talvonex.holdinglibrary.HoldingButtonTouchListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs

import timber.log.Timber

/**
 * Custom vertical LinearLayout that inflates its own children and also serves as the listener and
 * touch listener of the embedded HoldingButtonLayout.
 */
class ChatBottomPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HoldingButtonLayoutListener, HoldingButtonTouchListener {

    private var mViewFlipper: ViewFlipper? = null
    private var mAttachOptionsView: HoldingButtonLayout? = null
    private var mPickerLayout: ConstraintLayout? = null
    private var mCloseBtn: ImageView? = null
    private var mTakePhotoBtn: ImageButton? = null
    private var mTakeVideoBtn: ImageButton? = null
    private var mChooseImageBtn: ImageButton? = null
    private var mChooseVideoBtn: ImageButton? = null
    private var mChooseLocationBtn: ImageButton? = null
    private var mRecordBtn: ImageView? = null
    private var mAddAttachmentBtn: ImageView? = null
    private var mSendBtn: ImageView? = null
    private var mMessageEt: EditText? = null
    private var mSendButtonFlipper: ViewFlipper? = null
    private var mVoiceRecordingTimeView: TextView? = null
    private var mSwipeToDeleteTv: TextView? = null
    private var mDeleteAnimationView: LottieAnimationView? = null

    /**
     * Single recorder reused for every voice message; each recording gets a fresh output path in
     * onExpand.
     */
    private val mAudioRecorder = AudioRecorderHelper()

    /**
     * Wall-clock millis at which the current recording started; recordingTime() measures from
     * here.
     */
    private var mVoiceRecordStartTime: Long = 0
    /**
     * Holds the most recently posted timer tick, so stopTimer can remove the one still pending.
     */
    private var mVoiceRecordTimerRunnable: Runnable? = null
    /**
     * Path of the last recording that has not yet been sent; cleared once it is handed to the
     * listener so it is not delivered twice.
     */
    private var mRecordedAudioFilePath: String? = null
    private var mFragment: Fragment? = null
    private var mOnPickerItemsClickListener: OnPickerItemsClickListener? = null
    /**
     * Created only in setOnPickerItemsClickListener; until then, camera and gallery clicks and
     * state save or restore do nothing.
     */
    private var mPickerOpenerHelper: PickerOpenerHelper? = null
    /**
     * Rebuilt on every touch of the holding button in onHoldingViewTouched.
     */
    private var mAudioRecordPermissionHelper: PermissionHelper? = null

    private var mMenuController: MenuController? = null

    private var mSlideToCancelAnimator: ViewPropertyAnimator? = null
    private var mVoiceRecordTimeAnimator: ViewPropertyAnimator? = null

    /**
     * Guards against starting several overlapping reverse delete animations while the finger moves
     * out of the cancel zone.
     */
    private var isReverseAnimationStarted = false

    /**
     * Camera, gallery and location branches use mFragment!!, so setFragment must be called before
     * those buttons are tapped.
     */
    private val mOnClickListener = object : View.OnClickListener {

        override fun onClick(view: View) {
            when (view.id) {
                // The trim drops leading and trailing characters up to and including the space
                // character, so whitespace-only input reaches the listener as an empty string.
                R.id.send_button -> mOnPickerItemsClickListener?.onSendMessageClicked((mMessageEt?.text.toString().trim { it <= ' ' }))
                R.id.take_photo_btn -> mPickerOpenerHelper?.openPhotoCamera(mFragment!!)
                R.id.take_video_btn -> mPickerOpenerHelper?.openVideoCamera(mFragment!!)
                R.id.choose_gallery_image_btn -> mPickerOpenerHelper?.openGalleryPhotoPicker(mFragment!!)
                R.id.choose_gallery_video_btn -> mPickerOpenerHelper?.openGalleryVideoPicker(mFragment!!)
                R.id.choose_location_btn -> MapActivity.pickLocation(mFragment!!, REQUEST_CODE)
                // Tells the host whether the picker panel is currently showing, so it can decide
                // whether to open or close it.
                R.id.add_attachments_btn -> mOnPickerItemsClickListener?.onAddAttachmentsClicked(mPickerLayout != null && mPickerLayout!!.visibility == View.VISIBLE)
                R.id.close_btn -> closePicker()
            }
        }
    }

    private val mTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            val length = s.length

            // The first typed character shows the send button (child 1) and disables
            // hold-to-record; further characters skip this branch because the send button is
            // already displayed.
            if (length > 0 && mSendButtonFlipper?.displayedChild != SEND_BUTTON_CHILD) {
                mSendButtonFlipper?.displayedChild = SEND_BUTTON_CHILD
                mAttachOptionsView?.setButtonEnabled(false)
            } else if (length <= 0) {
                mSendButtonFlipper?.displayedChild = VOICE_BUTTON_CHILD
                mAttachOptionsView?.setButtonEnabled(true)
            }
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        // Passing this as the root attaches the inflated layout directly to this view.
        val view = View.inflate(context, R.layout.layout_chat_attachment_picker, this)

        mAttachOptionsView = view.findViewById(R.id.recording_container)
        mPickerLayout = view.findViewById(R.id.picker_container)
        mCloseBtn = view.findViewById(R.id.close_btn)
        mTakePhotoBtn = view.findViewById(R.id.take_photo_btn)
        mTakeVideoBtn = view.findViewById(R.id.take_video_btn)
        mChooseImageBtn = view.findViewById(R.id.choose_gallery_image_btn)
        mChooseVideoBtn = view.findViewById(R.id.choose_gallery_video_btn)
        mChooseLocationBtn = view.findViewById(R.id.choose_location_btn)
        mRecordBtn = view.findViewById(R.id.record_btn)
        mAddAttachmentBtn = view.findViewById(R.id.add_attachments_btn)
        mSendBtn = view.findViewById(R.id.send_button)
        mMessageEt = view.findViewById(R.id.message_et)
        mViewFlipper = view.findViewById(R.id.chat_flipper)
        mVoiceRecordingTimeView = view.findViewById(R.id.voice_recording_time)
        mSendButtonFlipper = view.findViewById(R.id.send_button_flipper)
        mSwipeToDeleteTv = view.findViewById(R.id.swipe_to_delete_tv)
        mDeleteAnimationView = view.findViewById(R.id.delete_record_animation)

        initClickListeners()
    }

    /**
     * Formats elapsed millis as a duration; for example, 65230 ms becomes "01:05:230" because
     * TIME_FORMATTER uses UTC and SS prints at least two millisecond digits.
     */
    private fun getFormattedTime(): String {
        return TIME_FORMATTER.format(Date(recordingTime()))
    }

    private fun centerPickerItems() {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = LAST_ITEM_MARGIN_END
        mChooseVideoBtn?.layoutParams = layoutParams
    }

    fun setFragment(fragment: Fragment) {
        mFragment = fragment
    }

    /**
     * Applying the template immediately means the controller should be set after inflation, which
     * has already happened in init.
     */
    fun setMenuController(menuController: MenuController) {
        mMenuController = menuController
        initViews()
    }

    /**
     * Replaces the attachment and micro icons and the message background from the controller's
     * template, and tints the holding button with the brand colour; each part is skipped if its
     * value is null.
     */
    private fun initViews() {
        mMenuController?.mainTemplate?.let { mainTemplate ->
            mAddAttachmentBtn?.setImageResource(mainTemplate.getChatRoomAttachmentIcon())
            mRecordBtn?.setImageResource(mainTemplate.getChatRoomMicroIcon())
            mMessageEt?.setBackgroundResource(mainTemplate.getChatRoomMessageEditTextBackground())
        }
        mMenuController?.brandColor?.let { brandColor ->
            mAttachOptionsView?.setColor(brandColor)
        }
    }

    fun saveState(outState: Bundle) {
        mPickerOpenerHelper?.saveState(outState)
    }

    fun restoreState(savedInstanceState: Bundle) {
        mPickerOpenerHelper?.restoreState(savedInstanceState)
    }

    /**
     * Image, video and file pickers each get their own ResourceUriListener, so results reach
     * onUriReceived tagged with the matching ServerAttachmentType.
     */
    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        mOnPickerItemsClickListener = listener
        mPickerOpenerHelper = PickerOpenerHelper()
                .addImagePicker(createUriListener(listener, ServerAttachmentType.IMAGE))
                .addVideoPicker(createUriListener(listener, ServerAttachmentType.VIDEO))
                .addFilePicker(createUriListener(listener, ServerAttachmentType.FILE))
    }

    private fun initClickListeners() {
        mAddAttachmentBtn?.setOnClickListener(mOnClickListener)
        mSendBtn?.setOnClickListener(mOnClickListener)
        mTakePhotoBtn?.setOnClickListener(mOnClickListener)
        mTakeVideoBtn?.setOnClickListener(mOnClickListener)
        mChooseImageBtn?.setOnClickListener(mOnClickListener)
        mChooseVideoBtn?.setOnClickListener(mOnClickListener)
        mChooseLocationBtn?.setOnClickListener(mOnClickListener)
        mRecordBtn?.setOnClickListener(mOnClickListener)
        mCloseBtn?.setOnClickListener(mOnClickListener)
        mMessageEt?.addTextChangedListener(mTextWatcher)
        mAttachOptionsView?.addListener(this)
        mAttachOptionsView?.setTouchListener(this)
    }

    fun openPicker() {
        mPickerLayout?.visibility = View.VISIBLE
        mPickerLayout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
    }

    /**
     * Visibility becomes GONE only when the slide-out animation ends, so the panel stays visible
     * while it animates down.
     */
    fun closePicker() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                mPickerLayout?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        mPickerLayout?.startAnimation(animation)
    }

    /**
     * The same result is forwarded to both helpers; either may still be null if its flow was never
     * started.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPickerOpenerHelper?.onRequestPermissionsResult(requestCode, grantResults)
        mAudioRecordPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        mPickerOpenerHelper?.onActivityResult(fragment, requestCode, resultCode, data)
        // Only the location picker's request code 105 with RESULT_OK and data is handled here;
        // every other result is left to the picker helper above.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            parseLocationResultBundle(data)
        }
    }

    private fun parseLocationResultBundle(data: Intent) {
        val location = MapActivity.getLocation(data)
        // A location is passed on only when it is non-null and has a non-empty address.
        if (!location?.address.isNullOrEmpty() && location != null) {
            mOnPickerItemsClickListener?.onLocationReceived(location)
        }
    }

    /**
     * Starts a permission request through the fragment and returns the permission state at that
     * moment, so the first touch that shows the system dialog returns false unless the permission
     * was already granted.
     */
    override fun onHoldingViewTouched(): Boolean {
        mAudioRecordPermissionHelper = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_AUDIO_RECORD)
                .let { PermissionHelper(Manifest.permission.RECORD_AUDIO, null, it) }
        mAudioRecordPermissionHelper?.attemptRequestPermissions(mFragment!!)
        return PermissionHelper.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Resets the delete animation and both labels before they fade in: the swipe hint fades from 0
     * to 1, and the time label slides up from one view height below while fading in, each over 200
     * ms.
     */
    override fun onBeforeExpand() {
        cancelAllAnimations()
        mDeleteAnimationView?.progress = 0f
        mVoiceRecordingTimeView?.translationX = 0f
        mVoiceRecordingTimeView?.alpha = 0f
        mSwipeToDeleteTv?.translationX = 0f
        mSwipeToDeleteTv?.alpha = 0f
        mSwipeToDeleteTv?.visibility = VISIBLE
        mSlideToCancelAnimator = mSwipeToDeleteTv?.animate()?.alpha(1f)?.setDuration(ANIMATION_DURATION.toLong())
        mSlideToCancelAnimator?.start()
        mVoiceRecordingTimeView?.translationY = mVoiceRecordingTimeView?.height?.toFloat() ?: 0f
        mVoiceRecordingTimeView?.alpha = 0f
        mVoiceRecordingTimeView?.visibility = VISIBLE
        mVoiceRecordTimeAnimator = mVoiceRecordingTimeView?.animate()?.translationY(0f)?.alpha(1f)?.setDuration(ANIMATION_DURATION.toLong())
        mVoiceRecordTimeAnimator?.start()
    }

    /**
     * Hides the picker, flips to the recording layout, records the start time, and only then
     * starts the timer so the first tick measures from this moment.
     */
    override fun onExpand() {
        Timber.d("onExpand")
        showRecordView()
        mVoiceRecordStartTime = System.currentTimeMillis()
        invalidateTimer()
        val path: String = audioTimeFileName
        mAudioRecorder
                .setOutputFilePath(path)
                .setMaxDuration(RECORDED_AUDIO_DURATION_MAX)
                .startRecording()
        mRecordedAudioFilePath = path
    }

    /**
     * Reverses the entry animations; each end listener hides its view and then removes itself,
     * because a view's ViewPropertyAnimator is reused and would otherwise keep the listener for
     * later animations.
     */
    override fun onBeforeCollapse() {
        Timber.d("onBeforeCollapse")
        cancelAllAnimations()
        mVoiceRecordTimeAnimator = mVoiceRecordingTimeView?.animate()
                ?.translationY(mVoiceRecordingTimeView?.height?.toFloat() ?: 0f)
                ?.alpha(0f)
                ?.setDuration(ANIMATION_DURATION.toLong())
        mSlideToCancelAnimator = mSwipeToDeleteTv?.animate()?.alpha(0f)?.setDuration(ANIMATION_DURATION.toLong())
        mSlideToCancelAnimator?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mSwipeToDeleteTv?.visibility = INVISIBLE
                mSlideToCancelAnimator?.setListener(null)
            }
        })
        mSlideToCancelAnimator?.start()
        mVoiceRecordTimeAnimator?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mVoiceRecordingTimeView?.visibility = INVISIBLE
                mVoiceRecordTimeAnimator?.setListener(null)
            }
        })
        mVoiceRecordTimeAnimator?.start()
    }

    override fun onCollapse(isCancel: Boolean) {
        Timber.d("onCollapse")
        // Length is measured before the timer and recorder stop; for example, an 800 ms hold falls
        // below the 1000 ms minimum and is discarded even when not cancelled.
        val isLongEnough = recordingTime() >= RECORDED_AUDIO_DURATION_MIN
        stopTimer()
        mAudioRecorder.stopRecording()
        if (!isCancel && isLongEnough) {
            addAudioAttachment()
        }
        hideRecordView()
    }

    /**
     * offset is the slide fraction reported by the holding button; the hint moves left by offset
     * times the button width and fades by 2.5 times offset, so at 0.2 its alpha is 0.5 and at 0.4
     * it reaches 0.
     */
    override fun onOffsetChanged(offset: Float, isCancel: Boolean) {
        Timber.d("onOffsetChanged")

        mAttachOptionsView?.let { view ->
            view.let { itView ->
                mSwipeToDeleteTv?.translationX = -itView.width * offset
            }
        }
        mSwipeToDeleteTv?.alpha = 1 - offset * SLIDE_TO_CANCEL_ALPHA_MULTIPLIER

        when {
            // The delete animation plays once on entering the cancel zone; the progress check
            // stops it from replaying while the finger stays in the zone.
            isCancel && !mDeleteAnimationView!!.isAnimating && mDeleteAnimationView?.progress == 0f -> {
                mDeleteAnimationView?.playAnimation()
            }
            // Leaving the cancel zone rewinds whatever progress the delete animation reached,
            // unless a rewind is already running.
            !isCancel && !isReverseAnimationStarted -> {
                startReverseDeleteAnimation()
            }
        }
    }

    /**
     * Animates from the negated progress up to 0 and uses its absolute value, so progress falls
     * back to 0; duration scales with progress, for example 0.5 progress with a 1000 ms clip gives
     * 500 ms.
     */
    private fun startReverseDeleteAnimation() {
        isReverseAnimationStarted = true
        val start = mDeleteAnimationView?.progress ?: 0f
        ValueAnimator.ofFloat(-start, 0f)
                .setDuration((mDeleteAnimationView!!.duration * start).toLong())
                .apply {
                    addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Float
                        mDeleteAnimationView?.progress = abs(value)
                        // The flag clears only when the animator reaches exactly 0, which is its
                        // final value.
                        if (value == 0f) {
                            isReverseAnimationStarted = false
                        }
                    }
                }.start()
    }

    /**
     * Wraps the recorded file path in a file Uri and sends it as an AUDIO attachment.
     */
    private fun addAudioAttachment() {
        if (mRecordedAudioFilePath != null) {
            val uri = Uri.fromFile(File(mRecordedAudioFilePath!!))
            mOnPickerItemsClickListener?.onUriReceived(uri, ServerAttachmentType.AUDIO)
            mRecordedAudioFilePath = null
        }
    }

    /**
     * The record view is the flipper's next child; hideRecordView's showPrevious relies on being
     * called once after each showNext.
     */
    private fun showRecordView() {
        closePicker()
        mViewFlipper?.showNext()
    }

    private fun hideRecordView() {
        mViewFlipper?.showPrevious()
    }

    fun setSendButtonEnable(isEnable: Boolean) {
        mSendBtn?.isEnabled = isEnable
    }

    private fun recordingTime() = System.currentTimeMillis() - mVoiceRecordStartTime

    /**
     * Only the time-label animator is cancelled here.
     */
    private fun cancelAllAnimations() {
        mVoiceRecordTimeAnimator?.cancel()
    }

    /**
     * Each tick posts a new Runnable 50 ms later, which gives about 20 label updates per second,
     * and stores it so stopTimer can remove the pending one.
     */
    private fun invalidateTimer() {
        mVoiceRecordTimerRunnable = object : Runnable {
            override fun run() {
                mVoiceRecordingTimeView?.text = getFormattedTime()
                // At 60000 ms the recording is cancelled and sent right away instead of waiting
                // for the finger to lift.
                if (recordingTime() >= RECORDED_AUDIO_DURATION_MAX) {
                    cancelAudioRecording()
                    addAudioAttachment()
                    return
                }
                invalidateTimer()
            }
        }
        mVoiceRecordingTimeView?.postDelayed(mVoiceRecordTimerRunnable, TIME_INVALIDATION_FREQUENCY)
    }

    private fun cancelAudioRecording() {
        mAttachOptionsView?.cancel()
        mAudioRecorder.stopRecording()
        cancelAllAnimations()
        stopTimer()
    }

    /**
     * The handler is taken from the time view, where the ticks were posted; if the view has no
     * handler, nothing is removed.
     */
    private fun stopTimer() {
        if (mVoiceRecordTimerRunnable != null) {
            mVoiceRecordingTimeView?.handler?.removeCallbacks(mVoiceRecordTimerRunnable)
        }
    }

    companion object {

        private const val LAST_ITEM_MARGIN_END = 0
        private const val ANIMATION_DURATION = 200
        /**
         * Delay between timer ticks in milliseconds.
         */
        private const val TIME_INVALIDATION_FREQUENCY: Long = 50
        /**
         * Scales the slide offset into fade, so the hint disappears after 40% of the slide.
         */
        private const val SLIDE_TO_CANCEL_ALPHA_MULTIPLIER = 2.5f
        private const val REQUEST_CODE = 105

        /**
         * Recording length limits in milliseconds: recording stops at 60000, and recordings under
         * 1000 are dropped on release.
         */
        private const val RECORDED_AUDIO_DURATION_MAX = 60000
        private const val RECORDED_AUDIO_DURATION_MIN = 1000
        /**
         * Child indices inside send_button_flipper.
         */
        private const val SEND_BUTTON_CHILD = 1
        private const val VOICE_BUTTON_CHILD = 0

        /**
         * UTC keeps elapsed millis from being shifted by the device's time-zone offset when
         * formatted as a time of day.
         */
        private val TIME_FORMATTER = SimpleDateFormat("mm:ss:SS", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /**
         * Builds a ResourceUriListener bound to the host listener and one attachment type.
         */
        private fun createUriListener(listener: OnPickerItemsClickListener, attachmentType: ServerAttachmentType): ResourceUriListener {
            return ChatBottomPickerCompanionCreateUriListenerClosure(listener, attachmentType)
        }
    }

    /**
     * Callbacks the host implements to receive picked media, typed messages, chosen locations and
     * attachment-button taps.
     */
    interface OnPickerItemsClickListener {

        fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType)

        fun onSendMessageClicked(message: String)

        fun onLocationReceived(location: Location)

        fun onAddAttachmentsClicked(isPickerOpened: Boolean)
    }
}
