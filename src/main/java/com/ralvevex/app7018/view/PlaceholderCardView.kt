/*
 * A CardView that inflates its placeholder image layout into itself in init and keeps a reference
 * to that image. Calling hidePlaceholder sets the image to GONE, so it no longer takes space in
 * the card.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.ralvevex.app7018.R

class PlaceholderCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var mPlaceHolder: ImageView? = null

    init {
        inflate(context, R.layout.content_image_placeholder, this)
        mPlaceHolder = findViewById(R.id.card_view_placeholder)
    }

    fun hidePlaceholder() {
        mPlaceHolder?.visibility = View.GONE
    }
}
