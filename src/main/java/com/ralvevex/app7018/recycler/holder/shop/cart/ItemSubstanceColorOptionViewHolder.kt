/*
 * Binds one color option of a cart item: shows its name and paints a circular swatch with the
 * option's color value. Only an exact white value gets a thin black border so the swatch stays
 * visible on a light row; any other value sets the border to zero width.
 */
package com.ralvevex.app7018.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) = with(itemView) {
        findViewById<TextView>(R.id.optionNameTv).text = option.name
        // Case-sensitive string match: "#FFFFFF" or "white" get no border.
        if (option.value == WHITE_COLOR) {
            setupColorBorder(BORDER_WIDTH, Color.BLACK, itemView)
        } else {
            // Needed even without a border, since a recycled holder may still carry the white
            // swatch's border.
            setupColorBorder(0, Color.WHITE, itemView)
        }
        // Color.parseColor throws IllegalArgumentException if the value is not a parseable color
        // string.
        findViewById<CircleImageView>(R.id.dimensionColor).colorizeBackgroundShape(Color.parseColor(option.value))
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) = with(itemView) {
        findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }

    companion object {
        private const val BORDER_WIDTH = 1
        private const val WHITE_COLOR = "#ffffff"
    }
}
