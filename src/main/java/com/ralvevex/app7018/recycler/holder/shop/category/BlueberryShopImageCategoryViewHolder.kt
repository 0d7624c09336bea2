/*
 * Concrete image category row that only chooses the placeholder drawable its base class passes to
 * the image downloader; layout, title, click handling and image loading are inherited.
 */
package com.ralvevex.app7018.recycler.holder.shop.category

import android.view.View
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController

class BlueberryShopImageCategoryViewHolder(itemView: View,
                                           menuController: MenuController) : BaseShopImageCategoryViewHolder(itemView, menuController) {
    @DrawableRes
    override fun getPlaceholderDrawable() = R.drawable.ic_blueberry_placeholder
}
