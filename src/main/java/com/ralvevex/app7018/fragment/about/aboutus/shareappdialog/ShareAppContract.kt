/*
 * Pairs a presenter that builds a QR code bitmap from a color, text and size with a view told of
 * success or failure.
 */
package com.ralvevex.app7018.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap
import com.ralvevex.app7018.base.fragment.BasePresenter

interface ShareAppContract {

    abstract class Presenter : BasePresenter() {

        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }

    interface View {

        fun onGenerateQRCodeSuccess(qrCode: Bitmap)

        fun onGenerateQRCodeError()
    }
}
