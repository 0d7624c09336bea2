/*
 * Gives the shared purchase-detail screen its substance variant, which uses a custom
 * SubstanceToolbarLayout wrapped around the regular toolbar and its own layout, divider and date
 * and id strings. Unlike the blueberry variant, it shows the item count and the total price in two
 * separate views and returns shipping and discount without label text. newInstance puts the
 * purchase id into the arguments bundle through the base class helper.
 */
package com.ralvevex.app7018.fragment.history.mypurchaseinfo

import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val productsCount: TextView by view(R.id.products_count)
    private val purchasePrice: TextView by view(R.id.purchase_price)

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_substance

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is skipped, so the substance toolbar keeps whatever title it already shows.
        title?.let {
            substanceToolbar.setTitle(title)
        }
    }

    override fun getOrderDateStringRes() = R.string.DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ID_WITH_NUMBER

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)

        val itemsQuantity = model.products.size
        // For two product entries, the plural form for 2 is chosen and 2 is substituted into it.
        productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, itemsQuantity, itemsQuantity)
        purchasePrice.text = formatPrice(model.currency, model.price)
    }

    /**
     * Returns only the formatted amount in the given currency, with no surrounding label string.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency) =
            formatPrice(currency, model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency) =
            formatPrice(currency, model.discount)

    companion object {
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            return SubstanceMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
