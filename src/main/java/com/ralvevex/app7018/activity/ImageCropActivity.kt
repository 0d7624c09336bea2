/*
 * Displays the image at a passed Uri and, on done, crops the loaded bitmap to a centered square.
 * It writes the square as a JPEG in cacheDir and returns both Uris as a CropResult. A fragment
 * opens it with startForResult and reads the reply with getResult. Cancel just finishes, so the
 * caller then gets RESULT_CANCELED and no extra.
 */
package com.ralvevex.app7018.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.R
import kotlinx.android.parcel.Parcelize
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : AppCompatActivity() {

    private lateinit var imageUri: Uri
    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        imageUri = intent.getParcelableExtra(IMAGE_URI_EXTRA)!!
        imageView = findViewById(R.id.crop_image)
        imageView.setImageURI(imageUri)
        findViewById<View>(R.id.cancel_button).setOnClickListener { finish() }
        findViewById<View>(R.id.done_button).setOnClickListener { onCropClicked() }
    }

    private fun onCropClicked() {
        Timber.d("onCropClicked, imageUri $imageUri")
        // Crops what the ImageView decoded, not the file behind the Uri. If the drawable is not a
        // BitmapDrawable, the activity finishes without setting a result.
        val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap ?: return finish()
        // The square's side is the shorter edge. For a 1200x800 bitmap it is 800, and the offsets
        // become ((1200-800)/2, 0) = (200, 0), keeping the middle.
        val size = minOf(bitmap.width, bitmap.height)
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - size) / 2, (bitmap.height - size) / 2, size, size)
        // The millisecond timestamp keeps the names of repeated crops apart; nothing here deletes
        // older files.
        val file = File(cacheDir, "crop_${System.currentTimeMillis()}.jpeg")
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        // Both fields are Uri strings: croppedImage is the file Uri of the JPEG, and originalImage
        // is the Uri that was passed in.
        val result = CropResult(Uri.fromFile(file).toString(), imageUri.toString())
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_EXTRA, result))
        finish()
    }

    @Parcelize
    data class CropResult(val croppedImage: String, val originalImage: String) : Parcelable

    companion object {
        private const val IMAGE_URI_EXTRA = "IMAGE_URI_EXTRA"
        private const val RESULT_EXTRA = "RESULT_EXTRA"
        private const val QUALITY = 90

        @JvmStatic
        fun startForResult(fragment: Fragment, uri: Uri, requestCode: Int) {
            val intent = Intent(fragment.requireContext(), ImageCropActivity::class.java)
                    .putExtra(IMAGE_URI_EXTRA, uri)
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun getResult(intent: Intent): CropResult = intent.getParcelableExtra(RESULT_EXTRA)!!
    }
}
