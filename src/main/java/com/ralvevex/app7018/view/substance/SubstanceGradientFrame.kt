/*
 * Frame view that inflates a titled layout into itself and then sends child views added later into
 * its inner card, so content declared in XML ends up inside that card. The title and subtitle come
 * from styled attributes at construction or from setTitle, and a missing or empty subtitle hides
 * the subtitle view. setGradient paints the layout's root with a gradient from the brand colors,
 * running from top-left to bottom-right.
 */
package com.ralvevex.app7018.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.model.settings.brandgradient.colors

class SubstanceGradientFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // This runs before the attributes are read and before any XML children are added, so by
        // then addView finds contentContainer and forwards those children into the card.
        View.inflate(context, R.layout.frame_substance_gradient, this)
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.SubstanceGradientFrame, 0, 0)
            // styleable index 1 holds the title, index 0 the subtitle
            val title = typedArray.getString(1) ?: ""
            val subTitle = typedArray.getString(0)
            setTitle(title, subTitle)
        }
    }

    fun setTitle(titleText: String, subTitleText: String?) {
        findViewById<TextView>(R.id.title).text = titleText
        if (subTitleText == null || subTitleText.isEmpty()) {
            findViewById<TextView>(R.id.subTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.subTitle).text = subTitleText
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (findViewById<CardView>(R.id.contentContainer) == null) {
            super.addView(child, index, params)
        } else {
            findViewById<CardView>(R.id.contentContainer).addView(child, index, params)
        }
    }

    fun setGradient(gradient: BrandGradient) {
        val gd = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient.colors())
        findViewById<LinearLayout>(R.id.root).background = gd
    }
}
