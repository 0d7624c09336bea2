/*
 * Shows one product from a past purchase, filling its image, name, price and quantity from a
 * PurchaseAppProduct in bindModel.
 */
package com.ralvevex.app7018.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.PurchaseAppProduct
import com.ralvevex.app7018.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        val imageDownloader = menuController.imageDownloader
        // The placeholder comes from the current main template, so it changes with the template
        // instead of being one fixed drawable.
        imageDownloader.downloadArtyGeekImage(ingredientImage, model.imageName, menuController.mainTemplate.getPlaceholderImage())
        ingredientTitle.text = model.name
        // The currency and the price are separate fields on the product and are passed to
        // formatPrice together.
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // Q_TY_WITH_NUMBER is a format string filled with model.amount; for example, an amount of
        // 3 puts 3 into its placeholder.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }

}
