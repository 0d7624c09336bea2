/*
 * Shows a product's details in a violet layout, with the product photos as a swipeable card stack
 * and a page indicator that follows the top card. The stack and its adapter are set up before the
 * base class's view setup runs. onProductReceived then fills the adapter, the text fields, the
 * related-product count and the options card, and builds the indicator. The card event listener
 * keeps the indicator in step with drags, swipes and returns, restarts the deck after the last
 * card, and opens a full-screen gallery when a card is clicked.
 */
package com.ralvevex.app7018.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7018.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7018.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app7018.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.visible
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.view.DrawablePagerNavigator
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection
import kotlinx.android.synthetic.main.fragment_product_details_violet.*

class VioletProductDetailsFragment : BaseProductDetailsFragment() {
    
    // Assigned in setupCardStackView and reused by resetStackView, so the same photo list survives
    // a deck restart.
    private lateinit var adapter: VioletProductPhotoAdapter
    
    // Nothing in this class assigns it, so isPickerVisible() reports false.
    private var isPickerVisible = false

    override fun isPickerVisible() = isPickerVisible
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before the base setup so the lateinit adapter is assigned before addProductPhotos
        // or the card listener reads it.
        setupCardStackView()
        super.onViewCreated(root, savedInstanceState)
        
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }
    
    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(context!!, menuController)
        stackView.setAdapter(adapter)
        stackView.setCardEventListener(cardEventListener)
    }
    
    // Setting the same adapter again restarts the deck from its first card. onCardSwiped calls
    // this after the last card is gone.
    fun resetStackView() {
        stackView.setAdapter(adapter)
    }

    // Ignores the passed title and shows the product's category name instead.
    override fun setTitle(title: String) {
        toolbar.setTitle(productModel.categoryName)
    }
    
    override fun onProductReceived() {
        super.onProductReceived()

        addProductPhotos()
        setupProductDetailsText()
        categoryNameTv.text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)

        initAdditionalProductCount()
        initOptionsPickerCard()

        val indicatorThumb = ContextCompat.getDrawable(
                context!!,
                R.drawable.page_indicator_thumb)!!
        // Mutating gives this drawable its own state, so tinting it does not change other users of
        // the same resource.
        indicatorThumb.mutate()
        val wrappedThumb = DrawableCompat.wrap(indicatorThumb)
        DrawableCompat.setTint(wrappedThumb, ContextCompat.getColor(
                context!!,
                R.color.battleship_grey_text))

        val actualNavigator = DrawablePagerNavigator(indicator.context!!, indicatorThumb)
        actualNavigator.itemsCount = adapter.count
        // Starts the indicator at the card currently on top of the stack.
        actualNavigator.position = stackView.topIndex
        indicator.navigator = actualNavigator
        // Sizes are only known after layout, so the thumb position is synced on the first layout
        // pass.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
    }
    
    private fun initOptionsPickerCard() {
        chooseOptionsCardView.apply {
            // Shown only when the product has a dimension to choose and is in stock.
            visible = productModel.hasAnyDimension && !productModel.isOutOfStock()
            setOnClickListener {
                itemPickerView.showPicker(childFragmentManager)
            }
        }
    }
    
    private fun initAdditionalProductCount() {
        val proposedProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        if (!proposedProducts.isEmptyOrNullCollection() || !productsForSet.isEmptyOrNullCollection()) {
            // Set items take priority over proposed products. With 3 proposed and 2 set items the
            // count is 2. With 3 proposed and no set items it is 3. If both are empty, the label
            // is left unchanged.
            val count = if (productsForSet.isEmptyOrNullCollection()) {
                proposedProducts.size
            } else {
                productsForSet.size
            }
            recomendedProductsCountTv.text = getString(
                    R.string.PROPOSAL_COUNT,
                    count,
                    resources.getQuantityText(R.plurals.ITEM_ARROW, count))
        }
    }
    
    private fun setupProductDetailsText() {
        // A null or empty description list hides both the text and its label.
        productModel.descriptions?.takeIf { it.isNotEmpty() }?.let { _ ->
            descriptionExpandableTv.setText(productModel.listFormattedDescription())
        } ?: run {
            descriptionExpandableTv.visible = false
            descriptionLabel.visible = false
        }
    }

    private fun addProductPhotos() {
        val photos = productModel.files
        adapter.addAll(photos)
        // One photo gives a fixed card with no indicator. Zero photos also shows the placeholder.
        stackView.setSwipeEnabled(photos.size > 1)
        indicator.visible = photos.size > 1
        productPhotoPlaceholder.visible = photos.size == 0
    }
    
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removes itself first so the sync happens once, not on every later layout.
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val navigator = indicator.navigator as DrawablePagerNavigator
            navigator.syncUi()
        }
    }

    private val cardEventListener = object : CardStackView.CardEventListener {
        override fun onCardDragging(percentX: Float, percentY: Float) {
            // Drag progress is the larger absolute offset. For percentX -0.3 and percentY 0.1, the
            // indicator gets 0.3 from the top card.
            val max = Math.max(Math.abs(percentX), Math.abs(percentY))
            indicator.onPageScrolled(stackView.topIndex, max, -1)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            // After a swipe, topIndex already points past the removed card. With 3 photos, swiping
            // the third gives 3 > 2, so the deck is reset.
            val nextCardIndex = stackView.topIndex
            val lastCardIndex = adapter.count - 1

            indicator.onPageSelected(nextCardIndex)
            // Restart the deck once the last card has been swiped away
            if (nextCardIndex > lastCardIndex) {
                resetStackView()
            }
        }

        override fun onCardReversed() {
            indicator.onPageSelected(stackView.topIndex)
        }

        // A drag that springs back leaves the same card on top, so the indicator is snapped back
        // to it.
        override fun onCardMovedToOrigin() {
            indicator.onPageSelected(stackView.topIndex)
        }

        override fun onCardClicked(index: Int) {
            // The clicked card's image view is passed with the full file list and index. The view
            // may be null.
            val view = adapter.getView(index)
            menuController.navigationController.goFullScreenGallery(
                    view?.findViewById<ImageView>(R.id.imageView),
                    productModel.files,
                    index)
        }
    }

    // Left empty because the stack, not a pager, decides which photo is current.
    override fun setCurrentItem(position: Int) {}
    
    override fun getLayoutId() = R.layout.fragment_product_details_violet
    
    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    // Loaded on first access, which needs the fragment to be attached to a context.
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed)
    }
    
    companion object {
        
        val TAG: String = VioletProductDetailsFragment::class.java.simpleName

        /**
         * The product id travels in the arguments bundle built by the base class helper.
         */
        fun newInstance(productId: Int): VioletProductDetailsFragment {
            return VioletProductDetailsFragment().apply {
                arguments = getArgumentsBundle(productId)
            }
        }
        
    }
    
}
