/*
 * Colour-only picker row that shows an option's value as a circular swatch, with no title or
 * divider, and ignores the selected flag. A white value, matched without regard to case, uses a
 * dedicated drawable, and any other value tints the plain circle through Color.parseColor.
 */
package com.ralvevex.app7018.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    private val circularWhiteBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)

    private var circularBackgroundDrawable: Drawable? = null

    init {
        circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)
    }

    override fun bind(option: Option, isSelected: Boolean) {
        val value = option.value
        itemView.run {
            if (value.equals(WHITE_COLOR, true)) {
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else {
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse,
                // such as "#12", and the !! throws NullPointerException if the drawable resource
                // came back null.
                circularBackgroundDrawable!!
                        .colorizeDrawable(Color.parseColor(value))
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
            }
        }
    }
}
