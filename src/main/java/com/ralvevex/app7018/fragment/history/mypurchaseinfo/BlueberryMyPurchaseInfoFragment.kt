/*
 * Gives the shared purchase-detail screen its blueberry variant by supplying the layout, divider
 * and string resources that BaseMyPurchaseInfoFragment asks for, a toolbar set up together with a
 * status bar, and one combined total line. initContent lets the base class fill the shared content
 * before writing that total line. newInstance stores the purchase id in the arguments bundle
 * through getArgumentsBundle, so the base fragment can read it back later.
 */
package com.ralvevex.app7018.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val purchaseTotalInfo: TextView by view(R.id.purchase_total_info)

    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_blueberry

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * A null title is assigned as is, which clears the toolbar title.
     */
    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    override fun getOrderDateStringRes() = R.string.ORDER_DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ORDER_ID_WITH_NUMBER

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)

        val itemsQuantity = model.products.size
        // One string holds both the pluralised count and the formatted price. The count is the
        // number of entries in model.products, so three entries pick the plural form for 3 with 3
        // substituted, followed by model.price formatted in model.currency.
        purchaseTotalInfo.text =
                getString(R.string.TOTAL_PURCHASE_INFO,
                        resources.getQuantityString(R.plurals.QUANTITY_ITEM, itemsQuantity, itemsQuantity),
                        formatPrice(model.currency, model.price))
    }

    /**
     * Shipping and discount are wrapped in labelled strings, whereas the substance variant returns
     * the bare amounts. The currency comes from the caller, not from model.currency.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            getString(R.string.SHIPPING_WITH_TEXT,
                    formatPrice(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            getString(R.string.DISCOUNT_WITH_TEXT,
                    formatPrice(currency, model.discount))

    companion object {
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            return BlueberryMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
