/*
 * Gives the shop screens one visual theme by overriding the hooks of AbstractShopTemplate. Each
 * view-holder factory inflates a themed row layout and wraps it in the matching holder, and each
 * fragment factory builds the themed fragment. Colors, button backgrounds and gradients come from
 * the brand color and gradient of the MenuController passed in, so callers must supply a ready
 * controller. The class keeps no fields, so its hooks can be called in any order and any number of
 * times.
 */
package com.ralvevex.app7018.model.template.substance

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7018.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app7018.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7018.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app7018.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7018.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app7018.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app7018.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7018.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7018.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app7018.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7018.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app7018.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app7018.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7018.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7018.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app7018.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app7018.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app7018.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7018.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app7018.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7018.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app7018.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg

class SubstanceShopTemplate : AbstractShopTemplate() {

    /**
     * Uses three columns per row, so dimension options wrap after every third item. For example,
     * seven options fill rows of 3, 3 and 1.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    /**
     * ColorStateList uses the first state spec that matches the view, so the order of the entries
     * matters. A checked option gets the brand color. Anything else matches the negated spec and
     * gets the grey background.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        // Each color's index must line up with its entry in states: index 0 is for checked and
        // index 1 is for unchecked.
        val colors = intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, colors)
    }

    /**
     * An enabled option's text uses the primary color. The -state_enabled spec matches only when
     * the enabled state is absent, so disabled options get the secondary color.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.text_color_primary_substance),
            ContextCompat.getColor(context, R.color.text_color_secondary_substance)
        )
        return ColorStateList(states, colors)
    }

    override fun createCartViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        onUpdateListener: () -> Unit
    ): BaseCartViewHolder {
        // Inflating with parent but attachToRoot false applies the parent's layout params without
        // adding the row. The RecyclerView attaches the row itself when it binds it.
        val view = inflater.inflate(R.layout.item_cart_substance, parent, false)
        // The holder receives onUpdateListener unchanged; this template never calls it.
        return SubstanceCartViewHolder(view, menuController, onUpdateListener)
    }

    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return SubstanceProductAdapter(menuController)
    }

    /**
     * isInternalCategory is ignored, so internal and other categories get the same image layout
     * and holder.
     */
    override fun createShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        isInternalCategory: Boolean
    ) : BaseShopCategoryViewHolder {
        // Takes the layout id from shopCategoryLayoutItemId, as getShopCategoriesViewHolder does,
        // so both category paths inflate the same row.
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Builds the same layout and holder as getProposeProductViewHolder.
     */
    override fun createProposeProductViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ) : BaseProposeProductViewHolder {
        val view = inflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    /**
     * Only the layout is themed here. The holder is the plain BaseDeliveryProviderViewHolder, with
     * no themed subclass.
     */
    override fun createDeliveryProviderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * This overload takes no category, while the next one passes its category into newInstance.
     * Both return the same themed fragment type.
     */
    override fun createCategoriesFragment() = SubstanceShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel) = SubstanceShopCategoriesFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return SubstanceProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return SubstanceProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return SubstanceIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return SubstanceAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Built with its constructor rather than a newInstance factory, so it is given no arguments.
     */
    override fun createCartFragment(): BaseCartFragment {
        return SubstanceCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return SubstanceFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return SubstanceShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * Builds the background from the brand gradient with the same helper as the checkout button,
     * so the two buttons match.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        confirmPickBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val view = inflater.inflate(R.layout.item_substance_dimension_text, parent, false)
        return SubstanceDimensionTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val view = inflater.inflate(R.layout.item_substance_dimension_color, parent, false)
        return SubstanceDimensionColorViewHolder(view)
    }

    /**
     * Text is set to white over the brand-gradient background, whatever the layout declared.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = substanceButtonBg(activity.resources, menuController.brandGradient)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * Styles the continue-shopping button exactly like checkout, with the gradient background and
     * white text. It does this by calling initCartCheckoutButton, so changing that method also
     * changes this one.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BasePaymentTypeViewHolder {
        val view = inflater.inflate(R.layout.item_payment_type_substance, parent, false)
        return SubstancePaymentTypeViewHolder(view, menuController)
    }

    /**
     * Same result as createShopCategoriesViewHolder: same layout, same holder, and
     * internalCategory is ignored.
     */
    override fun getShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        internalCategory: Boolean
    ): BaseShopCategoryViewHolder {
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Same layout and holder as createProposeProductViewHolder; only the parameter name differs.
     */
    override fun getProposeProductViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BaseProposeProductViewHolder {
        val view = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    /**
     * Returns the intent from EssentialFullscreenImageGalleryActivity rather than a themed
     * activity. files and position are passed through unchanged.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Same as createDeliveryProviderViewHolder: themed layout, base holder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * Private, and shared by both category holder factories so the layout id lives in one place.
     */
    private fun shopCategoryLayoutItemId() = R.layout.item_shop_category_substance

    /**
     * The methods from here on return fixed resource ids for the base template to inflate or
     * apply. They read no state, so each call gives the same value.
     */
    override fun getDiscountedProductItemLayoutId() = R.layout.item_substance_discounted_product

    override fun getAboutProductItemLayoutId() = R.layout.item_substance_about_product_details

    override fun getProductIngredientsItemLayoutId() = R.layout.item_ingredient_substance

    override fun getIngredientCartItemLayoutId() = R.layout.item_cart_ingredients_substance

    /**
     * Option titles use the heavier avenir_black font, while option text below uses avenir_roman.
     */
    override fun getOptionTitleFont() = R.font.avenir_black

    override fun getTextOptionFont() = R.font.avenir_roman

    /**
     * Zero, so option titles add no top margin in this theme.
     */
    override fun getOptionTitleMarginTopDp() = 0
}
