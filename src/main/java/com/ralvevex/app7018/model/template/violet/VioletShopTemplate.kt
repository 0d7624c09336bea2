/*
 * Supplies the violet-styled pieces of the shop screens through the overrides of
 * AbstractShopTemplate: view holders for category, proposal, payment, delivery, dimension and cart
 * rows, the shop fragments and dialogs, item layout and font resource ids, and color state lists
 * for option buttons. Shared shop code asks the template for each piece and so never names the
 * concrete violet or Blueberry classes. Several rows and fragments reuse Blueberry classes instead
 * of violet ones. The class holds no fields, so each result depends only on the arguments passed
 * in.
 */
package com.ralvevex.app7018.model.template.violet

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
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app7018.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app7018.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app7018.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app7018.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app7018.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app7018.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app7018.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7018.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7018.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app7018.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app7018.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7018.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app7018.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7018.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app7018.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app7018.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.inflate

import kotlin.Unit

class VioletShopTemplate : AbstractShopTemplate() {

    /**
     * A true isInternalCategory yields a plain base holder on the name-only row layout, and false
     * yields the image category holder on its own layout. Both take the same MenuController.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        if (isInternalCategory) {
            return BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            return VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    /**
     * Mirrors createShopCategoriesViewHolder case for case, so a layout change made in one should
     * be made in the other to keep both entry points alike.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        if (internalCategory) {
            return BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            return VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    /**
     * Both propose-product factories inflate the same layout into the same holder type; they
     * differ only in the declared return type.
     */
    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * The star projection hides the adapter's item type, so callers see only the filterable
     * adapter contract.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> =
        VioletProductAdapter(menuController)

    /**
     * Overloads: with no argument this builds the top-level categories fragment, and with a
     * category it builds the full-screen fragment for that category.
     */
    override fun createCategoriesFragment(): VioletShopCategoriesFragment = VioletShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment =
        VioletFullScreenShopCategoryFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment = VioletProductListFragment.newInstance(category)
    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment = VioletProductDetailsFragment.newInstance(productId)
    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment =
        VioletIngredientsListFragment.newInstance(productModel)

    /**
     * Reuses the Blueberry about-product fragment and hands it the description list unchanged.
     */
    override fun createAboutProductFragment(aboutProductModels: List<Description>): BlueberryAboutProductFragment =
        BlueberryAboutProductFragment.newInstance(aboutProductModels)

    /**
     * Built with the plain constructor rather than a newInstance factory, so no arguments are
     * supplied to it here.
     */
    override fun createCartFragment(): VioletCartFragment = VioletCartFragment()
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): VioletFinalizePurchaseFragment =
        VioletFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment = BlueberryShoppingDialogFragment.newInstance()

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment {
        val fragment = BlueberryLoginDialogFragment.newInstance()
        return fragment
    }

    /**
     * Item layout ids that shared shop code inflates for discounted products, ingredients,
     * about-product details and cart ingredients.
     */
    override fun getDiscountedProductItemLayoutId(): Int = R.layout.item_discounted_product_violet
    override fun getProductIngredientsItemLayoutId(): Int = R.layout.item_ingredient_violet
    override fun getAboutProductItemLayoutId(): Int = R.layout.item_violet_about_product_details
    override fun getIngredientCartItemLayoutId(): Int = R.layout.item_cart_ingredients_violet

    /**
     * Font resources: heavy weight for option titles, medium weight for option text.
     */
    override fun getOptionTitleFont(): Int = R.font.avenir_heavy
    override fun getTextOptionFont(): Int = R.font.avenir_medium

    /**
     * attachToRoot is false because a RecyclerView adds the row itself, and passing parent still
     * lets the root's layout params resolve against it.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder {
        val itemView = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(itemView, menuController)
    }

    /**
     * Horizontal and not reversed, so the dimension choices run side by side from the start edge.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Text and color dimension rows both use Blueberry holders and layouts, not violet ones.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsTextViewHolder(parent.inflate(R.layout.item_blueberry_dimension_text))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(parent.inflate(R.layout.item_blueberry_dimension_color))
    }

    /**
     * Both delivery-provider factories inflate the same violet layout in the same way, so the two
     * must be kept in step.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val itemDeliveryView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(itemDeliveryView)
    }

    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater,
                                               parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val itemDeliveryView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(itemDeliveryView)
    }

    /**
     * The checkout button keeps its own background and text, and only its background tint is set
     * to the brand color.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        with(checkoutBtn) {
            // A single empty state set matches every state, so the tint is the brand color whether
            // the button is pressed, focused or disabled. For example, a brand color of 0xFF6A1B9A
            // tints the button that color in all states.
            val colorStateList = ColorStateList(arrayOf(IntArray(0)), intArrayOf(menuController.brandColor))
            ViewCompat.setBackgroundTintList(this, colorStateList)
        }
    }

    /**
     * Left empty, so the continue-shopping button keeps whatever styling its layout gives it.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {

    }

    /**
     * Restyles the confirm button with a brand-colored background, white text and the APPLY
     * string.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        with(confirmPickBtn) {
            // getDrawable can return null, so colorizeDrawable is skipped through the safe call
            // and the background is then set to null.
            val drawable = ContextCompat.getDrawable(context, R.drawable.background_violet_add_to_cart)
            drawable?.colorizeDrawable(menuController.brandColor)
            background = drawable
            setTextColor(Color.WHITE)
            text = this.context.getString(R.string.APPLY)
            // Turning off all-caps keeps the APPLY string's own letter case.
            isAllCaps = false
        }
    }

    /**
     * Checked options get a black background and unchecked ones the grey background color. Because
     * the two state sets are complementary, exactly one of them matches any state.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background)
            )
        )
    }

    /**
     * Enabled options show the primary violet text color and disabled ones the secondary violet
     * color; the first matching state set wins.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet)
            )
        )
    }

    /**
     * The update callback is forwarded unchanged to the violet cart holder built on the violet
     * cart row layout.
     */
    override fun createCartViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    /**
     * Passes files and position through unchanged to the violet gallery activity's intent factory.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent =
        VioletFullscreenImageGalleryActivity.createIntent(context, files, position)

    /**
     * Fixed top margin of 24 used for option titles in this template.
     */
    override fun getOptionTitleMarginTopDp(): Int = 24
}
