/*
 * Turns a string into a square QR code bitmap with ZXing, drawing set modules in the brand colour
 * on white. It asks for error correction level H and the UTF-8 character set, encodes at the
 * requested size, and copies the bit matrix into an ARGB pixel array one row at a time. On any
 * exception it logs the message and returns null.
 */
package com.ralvevex.app7018.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.nio.charset.Charset

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hintsMap = HashMap<EncodeHintType, Any>()
    hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
    hintsMap.put(EncodeHintType.CHARACTER_SET, "UTF-8")
    try {
        val multiFormatWriter = MultiFormatWriter()
        val bitMatrix = multiFormatWriter.encode(qrCodeData.toByteArray(charset("UTF-8")).toString(charset("UTF-8")),
            BarcodeFormat.QR_CODE, size, size, hintsMap)
        // The size is read back from the matrix, and the pixel copy depends on these values.
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row: with width 200, the pixel at x 5, y 2 goes to index
            // 405.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix[x, y]) brandColor else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width,
            height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width,
            0, 0, width, height)
        return bitmap
    } catch (e: Exception) {
        Log.e("QrGenerate", e.message)
    }
    return null
}
