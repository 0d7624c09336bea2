/*
 * Binds one component of a product into a shop row with its title, picture, price or free marker
 * and a quantity picker. Picker changes are split into the component's free and paid selection
 * counts, and each change posts an UpdateFreeCounterEvent. bind must run before any picker
 * callback, because the counters read the lateinit subProduct.
 */
package com.ralvevex.app7018.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.model.shop.productdetails.component.freeStatus
import com.ralvevex.app7018.model.shop.productdetails.component.isFree
import com.ralvevex.app7018.model.shop.productdetails.component.productPicture
import com.ralvevex.app7018.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.PositiveNumberPicker
import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(
    root: View,
    private val product: ProductModel,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * Both colours are resolved once per holder, and the price text uses them only in layouts
     * without a free label.
     */
    private val subProductFreeColor = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private lateinit var subProduct: Component
    private val photoView: ImageView = root.findViewById(R.id.subproduct_photo)
    private val titleView: TextView = root.findViewById(R.id.subproduct_title)
    private val priceView: TextView = root.findViewById(R.id.subproduct_price)
    private val quantityView: PositiveNumberPicker = root.findViewById(R.id.quantity_picker)
    private val freeLabel: View? = root.findViewById(R.id.freeLabel)
    /**
     * This is read once when the holder is built, so the free checks that use it do not follow
     * later currency changes on the controller.
     */
    private var currency = menuController.currency

    /**
     * This is true only when the product allows free components, this component has fewer selected
     * than that allowance, and it is free in the held currency. For example, with an allowance of
     * 2, one selected and the component free, an increase counts as free.
     */
    private val isUpdateFreeCounter: Boolean get() {
        val numberOfFreeComponents = product.numberOfFreeComponents
        if (numberOfFreeComponents > 0) {
            val totalQuantity = subProduct.totalQuantity()
            if (totalQuantity < numberOfFreeComponents) {
                val isFree = subProduct.isFree(currency.id)
                if (isFree) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * This picks the counter the picker is currently editing: the free count for free components
     * of products with free slots, otherwise the paid count.
     */
    private val selectedQuantity: Int get() {
        if (product.numberOfFreeComponents > 0) {
            val isFree = subProduct.isFree(menuController.currency.id)
            if (isFree) {
                return subProduct.selectedFreeCount
            }
        }
        return subProduct.selectedNotFreeCount
    }

    fun bind(model: Component) {
        subProduct = model
        titleView.text = model.productName

        menuController.imageDownloader
            .downloadArtyGeekImage(photoView, model.productPicture())

        val currency = menuController.currency
        // The price is hidden if prices are hidden in the app settings or there is no current
        // currency.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            val isFree = model.freeStatus(this.currency.id)
            // Layouts with a free label keep the formatted price visible next to that label.
            // Otherwise the price text becomes the FREE string in the free colour.
            if (freeLabel != null) {
                freeLabel.setVisible(isFree)
                priceView.text = formatPrice(currency, model)
            } else {
                priceView.setTextColor(if (isFree) subProductFreeColor else subProductPriceColor)
                priceView.text = if (isFree) priceView.context.getString(R.string.FREE) else formatPrice(currency, model)
            }
        }

        model.componentQuantity?.let {
            quantityView.maxNumber = it
        }
        // A negative sum is clamped to 0, though only the increase path uses that value.
        quantityView.onCounterChange = {
            val currentComponentQuantity = selectedQuantity + it
            setSelectedQuantity(if (currentComponentQuantity < 0) 0 else currentComponentQuantity, it)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        // The counter is set after the callback is attached.
        quantityView.counter = model.totalQuantity()
    }

    /**
     * Only steps of -1 or 1 change the component, and any other difference is ignored.
     */
    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        when (difference) {
            -1 -> {
                // A decrease comes off the free count only while the picker's counter is below the
                // free allowance and the component is free. Otherwise it comes off the paid count.
                val isDecreaseFreeQuantity = quantityView.counter < product.numberOfFreeComponents
                if (isDecreaseFreeQuantity && subProduct.isFree(currency.id)) {
                    subProduct.selectedFreeCount--
                } else {
                    subProduct.selectedNotFreeCount--
                }
            }
            // An increase writes the summed value into the free count. With 1 free selected and a
            // step of 1, it becomes 2.
            1 -> {
                if (isUpdateFreeCounter) {
                    subProduct.selectedFreeCount = currentComponentQuantity
                } else {
                    subProduct.selectedNotFreeCount++
                }
            }
        }
    }
}
