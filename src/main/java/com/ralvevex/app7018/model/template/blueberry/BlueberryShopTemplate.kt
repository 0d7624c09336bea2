/*
 * Supplies the Blueberry styling and screens for the shop by overriding the hooks of
 * AbstractShopTemplate. Fragment factories pass the data they receive (a category, product id,
 * product model, description list or cart) on to the matching Blueberry fragment. Holder factories
 * inflate a Blueberry row layout without attaching it and wrap it in a holder, usually together
 * with the MenuController so the row can reach the brand colour. The remaining methods return
 * resource ids, or build colour lists, backgrounds and a layout manager from that brand colour. No
 * state is kept between calls.
 */
package com.ralvevex.app7018.model.template.blueberry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7018.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app7018.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7018.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app7018.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7018.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app7018.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app7018.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7018.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7018.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app7018.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7018.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app7018.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app7018.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7018.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app7018.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7018.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app7018.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app7018.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7018.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app7018.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7018.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app7018.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.stylefactory.filledRoundedButtonBg

class BlueberryShopTemplate : AbstractShopTemplate() {

    /**
     * Medium Montserrat is used both for option titles and, below, for text options.
     */
    override fun getOptionTitleFont(): Int = R.font.montserrat_medium

    /**
     * No extra space above an option title.
     */
    override fun getOptionTitleMarginTopDp(): Int = 0

    override fun getTextOptionFont(): Int = R.font.montserrat_medium

    /**
     * The button is styled only from the brand colour.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }

    /**
     * Inflated with attachToRoot false, so parent only supplies layout parameters and the
     * RecyclerView attaches the row itself; attaching it here would give the view a parent before
     * the RecyclerView adds it, and that add would fail.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))

    /**
     * The internalCategory flag does not change the result: every category row gets the same image
     * holder and layout, exactly as createShopCategoriesViewHolder builds.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder =
            BlueberryShopImageCategoryViewHolder(inflater.inflate(R.layout.item_shop_category_blueberry, parent, false), menuController)

    /**
     * Both overloads return the same Blueberry fragment type and differ only in whether a category
     * is passed to newInstance.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment = BlueberryShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment =
            BlueberryShopCategoriesFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment =
            BlueberryProductListFragment.newInstance(category)

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment =
            BlueberryProductDetailsFragment.newInstance(productId)

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment =
            BlueberryIngredientsListFragment.newInstance(productModel)

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment =
            BlueberryAboutProductFragment.newInstance(aboutProductModels)

    /**
     * Dimension options come in two row kinds, text and colour, each with its own Blueberry
     * layout; the caller decides which of these two factories to use.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            BlueberryDimensionsTextViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false))

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            BlueberryDimensionsColorViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false))

    /**
     * States are matched in order and the first match wins: a checked option gets the brand
     * colour, and the negated entry catches every unchecked option with the grey background.
     * Enabled state is not part of either entry, so a disabled but checked option still shows the
     * brand colour.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))

        val colors = intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.grey_color_background))

        return ColorStateList(states, colors)
    }

    /**
     * The first entry whose listed states all hold wins. For example, checked and enabled gives
     * the brand colour, unchecked and enabled gives the secondary text colour, and a disabled
     * option falls through to the inactive colour whether checked or not, because the first two
     * entries both require enabled.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled))

        val colors = intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.text_secondary_essential),
                ContextCompat.getColor(context, R.color.text_secondary_essential_inactive))

        return ColorStateList(states, colors)
    }

    override fun getAboutProductItemLayoutId(): Int =
            R.layout.item_blueberry_about_product_details

    override fun getProductIngredientsItemLayoutId(): Int =
            R.layout.item_ingredient_blueberry

    /**
     * Returned as a star-projected type, so callers get a filterable adapter without depending on
     * the item type BlueberryProductAdapter works with.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> =
            BlueberryProductAdapter(menuController)

    override fun getDiscountedProductItemLayoutId(): Int =
            R.layout.item_discounted_product_blueberry

    /**
     * Built with the plain constructor because the cart fragment receives no arguments here,
     * unlike the other fragments, which go through newInstance.
     */
    override fun createCartFragment(): BaseCartFragment = BlueberryCartFragment()

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment =
            BlueberryFinalizePurchaseFragment.newInstance(cart)

    override fun getIngredientCartItemLayoutId(): Int =
            R.layout.item_cart_ingredients_blueberry

    /**
     * onUpdateListener is passed unchanged to the holder, which alone decides when to invoke it.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder =
            BlueberryCartViewHolder(inflater.inflate(R.layout.item_cart_blueberry, parent, false), menuController, onUpdateListener)

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment = BlueberryShoppingDialogFragment.newInstance()

    override fun createLoginDialogFragment(): BaseLoginDialogFragment
            = BlueberryLoginDialogFragment.newInstance()

    /**
     * White text is fixed and does not follow the brand colour, so only the filled rounded
     * background changes with the brand.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = filledRoundedButtonBg(activity.resources, menuController.brandColor)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * Reuses the checkout styling, so the continue-shopping button in the empty cart looks the
     * same as the checkout button.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) =
            initCartCheckoutButton(activity, continueShoppingBtn, menuController)

    /**
     * Payment rows also receive the MenuController, which gives the holder access to the brand
     * colour.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder =
            BlueberryPaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_blueberry, parent, false), menuController)

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder =
            BlueberryShopImageCategoryViewHolder(inflater.inflate(R.layout.item_shop_category_blueberry, parent, false), menuController)

    /**
     * Builds the same holder on the same layout as createProposeProductViewHolder; both are
     * overrides of the base template.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder =
            BlueberryProposeProductViewHolder(layoutInflater.inflate(R.layout.item_product_propose, parent, false), menuController)

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder =
            BlueberryProposeProductViewHolder(inflater.inflate(R.layout.item_product_propose, parent, false), menuController)

    /**
     * The files and start position go straight to the Essential full-screen gallery activity; this
     * template adds no Blueberry-specific viewer.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent =
            EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)

    /**
     * Identical to getDeliveryProviderViewHolder: the base holder class on the Blueberry delivery
     * provider layout.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))

    /**
     * Horizontal and not reversed, so dimension options form a single scrolling row in reading
     * order.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}
