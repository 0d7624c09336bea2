/*
 * Builds an event popup with an optional title, description, image and action button, and shows it
 * after a configurable delay. The delay is posted through a Handler bound to the constructing
 * thread's looper. The constructor inflates the layout, styles the action button via the
 * controller's main template and wires the close button. show() posts a Runnable that creates the
 * dialog, skips it if the host activity is gone or finishing, then sets the window to full width.
 * cancelShow() removes that pending Runnable.
 */
package com.ralvevex.app7018.util.builder

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.util.extension.android.setVisible

class EventDialogBuilder(private val activity: Activity?, private val menuController: MenuController) {

    /**
     * Passing a null activity throws here, at construction.
     */
    private val builder = AlertDialog.Builder(activity!!)
    private lateinit var closeIv: FrameLayout
    private lateinit var titleTv: TextView
    private lateinit var imageView: ImageView
    private lateinit var descriptionTv: TextView
    private lateinit var actionBtn: Button
    private lateinit var dialog: Dialog
    private val handler = Handler()
    /**
     * Milliseconds to wait before the dialog is created, 0 unless setDelay supplies a value.
     */
    private var delay: Long = 0
    /**
     * The last Runnable posted by show(), kept so cancelShow() can remove it.
     */
    private var runnable: Runnable? = null

    init {
        initView()
    }

    private fun initView() {
        with(View.inflate(activity, R.layout.dialog_event_layout, null)) {
            closeIv = findViewById(R.id.close_btn)
            titleTv = findViewById(R.id.title_tv)
            imageView = findViewById(R.id.image_iv)
            descriptionTv = findViewById(R.id.description_tv)
            actionBtn = findViewById(R.id.action_btn)
            builder.setView(this)
        }
        with(menuController) {
            mainTemplate.initButton(actionBtn, this)
        }
        // The close listener reads dialog at click time, and that field is assigned only when the
        // delayed Runnable runs.
        closeIv.setOnClickListener { dialog.dismiss() }
    }

    fun setTitle(@StringRes titleId: Int): EventDialogBuilder {
        val title = activity!!.getString(titleId)
        setTitle(title)
        return this
    }

    fun setTitle(title: String): EventDialogBuilder {
        // An empty title leaves the view untouched.
        if (title.isNotEmpty()) {
            titleTv.setVisible(true)
            titleTv.text = title
        }
        return this
    }

    fun setDescription(description: String): EventDialogBuilder {
        if (description.isNotEmpty()) {
            descriptionTv.visibility = View.VISIBLE
            descriptionTv.text = description
        }
        return this
    }

    /**
     * Unlike the other setters, this reveals the image view for any src, including null, and
     * passes the placeholder drawable to the downloader along with it.
     */
    fun setImage(src: String?): EventDialogBuilder {
        imageView.visibility = View.VISIBLE

        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(imageView, src, R.drawable.image_placeholder)
        return this
    }

    fun setDelay(delayInSeconds: Double?): EventDialogBuilder {
        delayInSeconds?.let {
            // Seconds become truncated milliseconds: 1.5 gives 1500, and 0.0004 gives 0.
            delay = (it * 1000).toLong()
        } ?: run {
            delay = 0
        }
        return this
    }

    /**
     * Has no effect if show() was never called or the Runnable has already run.
     */
    fun cancelShow() {
        runnable?.let { handler.removeCallbacks(it) }
    }

    fun setActionButton(title: String, url: String, onClickListener: ((Dialog) -> Unit)? = null): EventDialogBuilder {
        // Both title and url must be non-empty for the button to appear, and url is only checked,
        // never stored.
        if (title.isNotEmpty() && url.isNotEmpty()) {
            actionBtn.visibility = View.VISIBLE
            actionBtn.text = title
            actionBtn.setOnClickListener {
                onClickListener?.invoke(dialog)
            }
        }
        return this
    }

    fun show() {
        val run = Runnable {
            // The dialog is created only when the delay ends, and the activity check comes after
            // creation.
            dialog = builder.create()
            if (hostActivityInactive(dialog)) {
                return@Runnable
            }
            dialog.show()
            // The window's attributes are copied, set to full width, wrapped height and centred,
            // then written back.
            val layout = WindowManager.LayoutParams()
            layout.copyFrom(dialog.window!!.attributes)
            layout.width = WindowManager.LayoutParams.MATCH_PARENT
            layout.height = WindowManager.LayoutParams.WRAP_CONTENT
            layout.gravity = Gravity.CENTER
            dialog.window!!.attributes = layout
        }
        runnable = run
        // A second show() call posts another Runnable, and runnable then holds only the newest
        // one, so cancelShow() removes only that one.
        handler.postDelayed(run, delay)
    }

    private fun hostActivityInactive(dialog: Dialog?) = dialog == null || activity == null || activity.isFinishing
}
