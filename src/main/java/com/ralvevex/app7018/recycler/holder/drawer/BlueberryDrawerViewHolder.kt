/*
 * Drawer row with the brand color as background and white text, so its badge is brand-filled with
 * white digits.
 */
package com.ralvevex.app7018.recycler.holder.drawer

import android.graphics.Color
import android.view.View

import androidx.annotation.ColorInt

class BlueberryDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    @ColorInt
    override fun getBackgroundColor() = brandColor

    @ColorInt
    override fun getTextColor() = Color.WHITE
}
