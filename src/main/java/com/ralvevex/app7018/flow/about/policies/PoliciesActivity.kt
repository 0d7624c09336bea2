package com.ralvevex.app7018.flow.about.policies

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.MainApplication
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.toast.showErrorToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.IOException

class PoliciesActivity : AppCompatActivity() {

    private val job = Job()

    private lateinit var pagesContainer: LinearLayout
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_policies)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra(TITLE_EXTRA)
        pagesContainer = findViewById(R.id.policies_pages_container)
        progressBar = findViewById(R.id.policies_progress)

        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: return
        (application as MainApplication).injector!!.fileRepository()
                .downloadFile(pdfFileName, Dispatchers.Main + job, ::onPdfDownloaded) { errorId, errorMsg ->
                    progressBar.visibility = ProgressBar.GONE
                    showErrorToast(this, errorId, errorMsg)
                }
    }

    private fun onPdfDownloaded(body: ResponseBody) {
        Timber.d("onPdfDownloaded")
        progressBar.visibility = ProgressBar.GONE
        val pdfFile = File(cacheDir, PDF_CACHE_FILE_NAME)
        body.byteStream().use { input -> pdfFile.outputStream().use { input.copyTo(it) } }
        val descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        val renderer = try {
            PdfRenderer(descriptor)
        } catch (e: IOException) {
            Timber.e(e, "onPdfDownloaded")
            showErrorToast(this)
            return
        }
        val width = resources.displayMetrics.widthPixels
        for (index in 0 until renderer.pageCount) {
            val page = renderer.openPage(index)
            val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()
            pagesContainer.addView(ImageView(this).apply {
                adjustViewBounds = true
                setImageBitmap(bitmap)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        renderer.close()
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    companion object {

        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val PDF_CACHE_FILE_NAME = "policies.pdf"

        fun start(activity: Activity, pdfFileName: String, title: String) {
            activity.startActivity(Intent(activity, PoliciesActivity::class.java)
                    .putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
                    .putExtra(TITLE_EXTRA, title))
        }
    }
}
