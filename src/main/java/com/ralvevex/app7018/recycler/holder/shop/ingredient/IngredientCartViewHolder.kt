/*
 * Shows one component of a cart item: its name, its picture and, when allowed, its price with
 * total quantity. When a removal event builder is supplied, the remove button fills that builder
 * with the bound component and posts the built event on the default EventBus. With a null builder
 * the remove button gets no listener at all. One builder instance is shared by every click of this
 * holder, so it is refilled with the current component before each build.
 */
package com.ralvevex.app7018.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.model.shop.productdetails.component.productPicture
import com.ralvevex.app7018.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.formatPrice

import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View, private val menuController: MenuController,
                                  cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?)
        : RecyclerView.ViewHolder(root) {

    private val photoView by view<ImageView>(R.id.subproduct_photo)
    private val titleView by view<TextView>(R.id.subproduct_title)
    private val priceView by view<TextView>(R.id.subproduct_price)
    /**
     * Set by bind and read by the remove listener at click time, so bind must run before the
     * button can be clicked.
     */
    private lateinit var component: Component

    init {
        cartSubProductRemovedBuilder?.let {
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                // Uses the component from the latest bind, so a recycled holder removes whatever
                // it currently shows.
                cartSubProductRemovedBuilder.setSubProduct(component)
                EventBus.getDefault().post(cartSubProductRemovedBuilder.build())
            }
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(), R.drawable.product_default)
        val currency = menuController.currency
        // Either condition hides the price: a hidden-prices setting, or no currency to format
        // with.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            // The string resource takes the formatted price and then the component's total
            // quantity.
            priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE, formatPrice(currency, model), model.totalQuantity())
        }
    }

}
