/*
 * Shows a dialog that turns the text passed in its arguments into a QR code and offers to share
 * either the text or the QR image. onAttach must run before onCreateDialog, which reads the host's
 * brand color and asks the presenter for the QR code; the presenter reports back through
 * onGenerateQRCodeSuccess or onGenerateQRCodeError. The link button posts ShareLinkEvent, while
 * the QR button first requests storage permission. Once that permission is granted, the bitmap is
 * saved to MediaStore and its path is posted in ShareQRCodeEvent before the dialog closes.
 */
package com.ralvevex.app7018.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.eventbus.ShareLinkEvent
import com.ralvevex.app7018.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app7018.util.extension.android.displayWidth
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper
import com.ralvevex.app7018.view.AnimatedDialogFragment
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    private lateinit var baseContract: BaseContract
    private lateinit var sharedText: String

    private lateinit var sharedQrCode: Bitmap
    private lateinit var sharedQrImage: ImageView
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button

    override val presenter = ShareAppPresenter(this)
    /**
     * When the permission is granted, the current QR bitmap is inserted into the device image
     * store under QR_FILE_NAME, and the returned path (the MediaStore call can give null) is
     * posted as ShareQRCodeEvent.
     */
    private val permissionHelper = PermissionHelper(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    val bitmapPath = MediaStore.Images.Media.insertImage(
                            context?.contentResolver,
                            sharedQrCode,
                            QR_FILE_NAME,
                            null)
                    EventBus.getDefault().post(ShareQRCodeEvent(bitmapPath))
                    dismiss()
                }
            },
            null
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement BaseContract;
        // onCreateDialog depends on it for brandColor.
        baseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_share_app, null)
            ?: throw NullPointerException()
        with(root) {
            sharedQrImage = findViewById(R.id.shared_qr_iv)

            shareLinkButton = findViewById(R.id.share_only_text_btn)
            shareQrButton = findViewById(R.id.share_qr_code_btn)
        }

        // A missing argument becomes an empty string, which skips QR generation and leaves the
        // image empty.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        if (!sharedText.isEmpty()) {
            val activity = activity ?: throw NullPointerException()
            // The result arrives asynchronously through onGenerateQRCodeSuccess or
            // onGenerateQRCodeError rather than as a return value.
            presenter.generateQRCode(baseContract.brandColor, sharedText, activity.displayWidth())
        }

        shareLinkButton.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }
        shareQrButton.setOnClickListener {
            // The helper is given this fragment to request from, so the system result comes back
            // through onRequestPermissionsResult below.
            permissionHelper.attemptRequestPermissions(this)
        }

        val builder = AlertDialog.Builder(context)
        builder.setView(root)

        // requestFeature is applied to the freshly created dialog, before it is shown.
        return builder.create().also { dialog ->
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Only the request code and grant results are forwarded; the helper decides whether to call
     * onPermissionGranted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        // Without a bitmap there is nothing to save, so only link sharing stays available.
        shareQrButton.isEnabled = false
    }

    companion object {
        val TAG = ShareAppDialogFragment::class.java.simpleName

        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"
        const val QR_FILE_NAME = "qr"

        /**
         * The text is stored in arguments rather than a field, so it is still there when the
         * fragment is recreated.
         */
        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            return ShareAppDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(SHARE_STRING_EXTRA, sharedTxt)
                }
            }
        }
    }
}
