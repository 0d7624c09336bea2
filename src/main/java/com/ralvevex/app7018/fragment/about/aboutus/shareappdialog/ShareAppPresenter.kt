/*
 * Builds the QR code with createQRCode and hands a non-null bitmap to the view's success callback.
 * A null result calls the error callback instead.
 */
package com.ralvevex.app7018.fragment.about.aboutus.shareappdialog

import com.ralvevex.app7018.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        createQRCode(brandColor, sharedStr, size)?.let { view.onGenerateQRCodeSuccess(it) }
                ?: view.onGenerateQRCodeError()
    }
}
