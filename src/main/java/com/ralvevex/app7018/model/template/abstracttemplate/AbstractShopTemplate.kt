/*
 * Defines what a shop theme must provide: layout ids, fonts and colors for product screens, plus
 * factories for the shop's fragments, dialogs, adapter and view holders. Callers hold an
 * AbstractShopTemplate and ask it for the themed piece they need, passing the MenuController,
 * inflater and parent where one is required. No member here has a body, so a concrete theme
 * supplies each one, including both members of each get/create pair that share parameter types.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7018.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7018.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7018.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7018.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7018.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7018.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7018.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7018.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7018.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7018.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

abstract class AbstractShopTemplate {

    /**
     * Returns a ColorStateList, so product option text can change color by view state, such as
     * selected versus not selected.
     */
    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList
    
    /**
     * Background counterpart of the text colors above, built from the same context and controller.
     */
    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList
    
    abstract fun getTextOptionFont(): Int

    @LayoutRes abstract fun getDiscountedProductItemLayoutId(): Int

    @LayoutRes abstract fun getProductIngredientsItemLayoutId(): Int

    @LayoutRes abstract fun getIngredientCartItemLayoutId(): Int

    @LayoutRes abstract fun getAboutProductItemLayoutId(): Int

    abstract fun getOptionTitleFont(): Int

    abstract fun getOptionTitleMarginTopDp(): Int

    /**
     * Fragment factories take whatever the new screen is built from: a category, a product id, a
     * product model or a description list.
     */
    abstract fun createProductListFragment(category: ShopCategoryModel) : BaseProductListFragment

    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment

    abstract fun createIngredientsListFragment(productModel: ProductModel) : BaseIngredientsListFragment

    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment

    /**
     * The star projection leaves the adapter's item type to the theme, so callers cannot hand it
     * items of a specific type through this reference.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>

    abstract fun createAboutProductFragment(aboutProductModels: List<Description>) : BaseAboutProductFragment

    /**
     * Dimension holders come back as plain RecyclerView.ViewHolder, so no themed base type sits
     * between the caller and the holder.
     */
    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder

    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder

    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager

    abstract fun createCartFragment(): BaseCartFragment

    /**
     * Overloaded: this form takes no category and the next one takes one, and both are abstract,
     * so a theme implements each.
     */
    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment

    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment

    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment

    abstract fun createFinalizePurchaseFragment(cart : List<ProductModel>): BaseFinalizePurchaseFragment

    /**
     * onUpdateListener is a no-argument callback handed to the cart holder, which the holder may
     * call to signal a change.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder

    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup): BaseDeliveryProviderViewHolder

    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder

    /**
     * Has the same parameters as createDeliveryProviderViewHolder and is also abstract, so a theme
     * implements both; the same goes for the propose product and shop category pairs below.
     */
    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater,
                                               parent: ViewGroup): BaseDeliveryProviderViewHolder

    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater,
                                             parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder

    /**
     * The Boolean flag is the only extra input, and the create variant below takes it under the
     * name isInternalCategory.
     */
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder

    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder
    abstract fun createProposeProductViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder

    /**
     * Returns an Intent instead of starting it, so the caller decides how to launch the gallery;
     * the position is passed along with the file list.
     */
    abstract fun createFullscreenImageGalleryIntent(context: Context,
                                                    files: List<GeekFile>, position: Int): Intent

    /**
     * These init methods return nothing and configure the given Button in place, using the
     * Activity or Resources they receive.
     */
    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)

    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)

    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)

}
