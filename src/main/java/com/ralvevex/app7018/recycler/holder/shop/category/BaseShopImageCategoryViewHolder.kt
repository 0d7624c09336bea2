/*
 * Adds a preview image to the base category row. Bind first fills the title through the base
 * class, then asks the menu controller's image downloader to load the category's image into the
 * row, with a placeholder that each subclass supplies.
 */
package com.ralvevex.app7018.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(itemView: View, menuController: MenuController) : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    @DrawableRes
    abstract fun getPlaceholderDrawable(): Int

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader
                .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(category.imageName, getPlaceholderDrawable(), categoryPreviewImage)
    }
}
