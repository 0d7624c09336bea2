/*
 * Shows a product option as a name next to a circular colour swatch. Both circular drawables are
 * loaded once per holder. Bind uses the white-background drawable when the value is white and
 * otherwise tints the plain one with the parsed value, then shows the divider only on unselected
 * rows.
 */
package com.ralvevex.app7018.recycler.holder.shop.dimensionpicker

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.parseColor
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    private val circularWhiteBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)

    private val circularBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.run {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
            val value = option.value
            // The comparison ignores case, so "#FFFFFF" also takes the white drawable, while
            // another spelling of white such as "#fff" goes to the tint branch.
            if (value.equals(WHITE_COLOR, true)) {
                findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else {
                Timber.d("ColorTag%s", value)
                // The same drawable instance is reused for every non-white bind of this holder,
                // and the !! throws NullPointerException if the resource lookup returned null.
                circularBackgroundDrawable!!
                        .colorizeDrawable(parseColor(value))
                findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularBackgroundDrawable)
            }
            findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
        }
    }
}
