/*
 * Drawer row with a white background, brand-colored text and an icon, so its badge is white with
 * brand-colored digits; bind runs the base binding first and then sets the icon.
 */
package com.ralvevex.app7018.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    @ColorInt
    override fun getTextColor() = brandColor

    /**
     * Requires drawerItem.iconId to be non-null; a null throws at the !! after the title and badge
     * are already bound.
     */
    override fun bind(drawerItem: DrawerItem) = super.bind(drawerItem).run {
        val iconId = drawerItem.iconId
        iconView.setImageResource(iconId!!)
    }

    @ColorInt
    override fun getBackgroundColor() = Color.WHITE
}
