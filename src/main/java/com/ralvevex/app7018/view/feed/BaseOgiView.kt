/*
 * Shows a read-only OpenGraph link preview that opens its link when tapped. Construction inflates
 * the subclass layout, caches the child views and sets the root click handler; bindModel fills or
 * hides the view, and a separate listener can be set for the photo.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.OpenGraph
import com.ralvevex.app7018.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Runs during base construction, so subclass state is not yet set.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(androidx.media.R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)

        // Taps on the photo reach this only while no photo listener is set.
        setOnClickListener(::startActivity)
    }

    // Opens the shown link if some activity can handle it
    private fun startActivity(root: View) {
        // Reads the link text at click time, so it opens whatever URL bindModel last set.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkView.text.toString()))
        if (context.packageManager.queryIntentActivities(intent, 0).size > 0) {
            root.context.startActivity(intent)
        }
    }

    fun bindModel(model: OpenGraph?) {
        // A null model hides the view and leaves the old texts in place.
        setVisible(model != null)
        if (model == null) {
            return
        }

        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url

        Picasso.with(context).load(model.image)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener {
            listener(it)
        }
    }
}
