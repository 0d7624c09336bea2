/*
 * Blueberry-styled product details screen built on the base product details fragment. The
 * companion creates instances whose arguments carry the product id, and the base class is given
 * the layout, menu, picker visibility and wishlist icons. During view setup the toolbar, picker
 * title and brand-colored add-to-cart button are prepared, and taps on the description and
 * ingredients rows are wired. When the base reports a loaded product, the ingredients row, photo
 * pager and description row are shown or hidden based on that product's data.
 */
package com.ralvevex.app7018.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.adapter.PhotosAdapter
import com.ralvevex.app7018.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.preventMultipleClick
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

import kotlinx.android.synthetic.main.fragment_product_details_blueberry.*

import timber.log.Timber

class BlueberryProductDetailsFragment: BaseProductDetailsFragment() {

    companion object {
        val TAG: String = BlueberryProductDetailsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(productId: Int): BlueberryProductDetailsFragment {
            return BlueberryProductDetailsFragment().apply {
                arguments = getArgumentsBundle(productId)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_details_blueberry
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart
    override fun isPickerVisible() = true
    /**
     * Loaded once on first access; context!! throws if the fragment is not attached at that point.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }
    // Built anew on each access so it picks up the current brand color
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)
                ?.apply {
                    colorizeDrawable(menuController.brandColor)
                }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        itemPickerView.setTitle(R.string.CHOOSE_CHARACTERISTIC)
        itemPickerView.setTitleVisibility(true)
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
        productDetailsContainer.setOnClickListener {
            // The description row is hidden in onProductReceived when descriptions are null or
            // empty, and descriptions!! throws if it is null at tap time.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
        ingredientsContainer.setOnClickListener {
            onGoToIngredientsClicked()
        }
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun onProductReceived() {
        // The base handling runs first, before the sections below read productModel.
        super.onProductReceived()
        initIngredients()
        initProductPhotosViewPager()
        productDetailsContainer.setVisible(!productModel.descriptions.isNullOrEmpty())
    }

    override fun setCurrentItem(position: Int) {
        productsViewPager.currentItem = position
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        val photos = productModel.files
        // With no photos the flipper stays on its current child and the pager is left unset.
        if (!photos.isNullOrEmpty()) {
            photoViewFlipper.apply {
                showNext()
            }

            productsViewPager.apply {
                val photosAdapter = PhotosAdapter(this, photos, this@BlueberryProductDetailsFragment, menuController)
                // The position is reset before the adapter is attached, so a reused pager starts
                // at the first photo.
                currentItem = 0
                adapter = photosAdapter
                indicatorProduct.apply {
                    // The indicator appears only for two or more photos, so a single photo shows
                    // no dots.
                    setVisible(photos.size > 1)
                    setViewPager(productsViewPager)
                }
                photosAdapter.apply {
                    showPlayButtonAnimation()
                    // Registering the indicator's observer lets it update when the adapter's data
                    // set changes.
                    registerDataSetObserver(indicatorProduct.dataSetObserver)
                }
            }
        }
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")
        preventMultipleClick(ingredientsContainer)
        goToIngredients()

    }

    private fun initIngredients() {
        // Shown only for an in-stock product with at least one component, so an in-stock product
        // with zero components hides the row.
        ingredientsContainer.setVisible(productModel.components.isNotEmpty() && !isOutOfStock)
    }
}
