/*
 * Shows an OpenGraph link preview for a post being composed, with a remove button. Construction
 * inflates the subclass layout and caches its child views; bindModel fills them, and
 * setOnDismissListener wires the remove button.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.OpenGraph
import com.squareup.picasso.Picasso
import android.view.View

abstract class BaseNewPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called from init while the base constructor runs, before subclass properties are
     * initialised, so it should return a constant.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    init {
        init()
    }

    private fun init() {
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(androidx.media.R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url

        // A null or empty image is passed to Picasso as null, so only the placeholder is shown.
        Picasso.with(context)
                .load(if (model.image.isNullOrEmpty()) null else model.image!!)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    /**
     * Replaces any earlier listener on the remove button.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        cancelButton.setOnClickListener { listener() }
    }
}
