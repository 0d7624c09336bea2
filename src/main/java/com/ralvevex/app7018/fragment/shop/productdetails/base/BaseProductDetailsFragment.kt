/*
 * Shows one shop product as an abstract details screen. Subclasses supply the layout, menu, wish
 * icons, title, picker visibility and gallery position. The product id comes from the arguments
 * and is sent to a BaseProductDetailsPresenter. The presenter answers through the contract's View
 * callbacks: onProductInfoReceived fills the shared views, and for products with dimensions it
 * asks for them, so onGetDimensionsSuccess later sets up the picker and the price. Add to cart
 * either opens the sub-products screen or shows a shopping dialog. GoToShopCategoriesEvent and
 * GoToCartEvent, received only between onStart and onStop, put the prepared product into the cart
 * and navigate away.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app7018.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7018.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app7018.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7018.model.shop.DimensionsModel
import com.ralvevex.app7018.model.shop.Discountable
import com.ralvevex.app7018.model.shop.GoToCartEvent
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app7018.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7018.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app7018.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app7018.model.tool.ProductCartManager
import com.ralvevex.app7018.model.tool.ShareMessageBuilder
import com.ralvevex.app7018.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app7018.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app7018.recycler.util.initPriceProductDetails
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.preventMultipleClick
import com.ralvevex.app7018.util.ShareHelper
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.view.ItemPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Both the presenter and the MenuActivity used as menuController are kept in lateinit fields, so
 * most methods assume onCreate and onViewCreated have already run.
 */
abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)

    private val progressView by view<View>(R.id.progress)
    private val contentView by view<View>(R.id.content)
    private val propositionRv by view<RecyclerView>(R.id.propositions_recycler)
    private val outOfStockTv by view<TextView>(R.id.out_of_stock_tv)
    private val productTitleTv by view<TextView>(R.id.product_title)
    private val oldPriceTv by view<TextView>(R.id.old_price)
    private val productPriceTv by view<TextView>(R.id.product_price)
    private val wishFab by view<ImageView>(R.id.product_details_wish_btn)
    private val shareFab by view<View>(R.id.product_details_share_btn)
    private val propositionTitleTv by view<TextView>(R.id.our_proposition_title)
    protected val discountBadgeTv by view<TextView>(R.id.discountBadgeTv)
    private val chatBtn by view<View>(R.id.chat_btn)

    /**
     * When the product has dimensions, every picker option must be chosen first, or an error toast
     * is shown. After that, products with components go through goToIngredients, and all others
     * get the shopping dialog.
     */
    private val onAddToCartClickListener = View.OnClickListener { view ->
        preventMultipleClick(view)
        if (productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
        } else {
            if (productModel.hasComponents) {
                goToIngredients()
            } else showShoppingPopup()
        }
    }

    /**
     * These lazy values are computed once, on first read. isOutOfStock reads productModel, so
     * reading it before onProductInfoReceived throws because of the lateinit field, and it keeps
     * its first result even if productModel is replaced later.
     */
    private val isCurrencyAvailable by lazy { menuController.currency != null }
    protected val isOutOfStock by lazy { productModel.isOutOfStock() }
    private val isShopAsCatalog by lazy { menuController.appConfigStorage.appSettings.isShopAsCatalog }
    /**
     * This lives on the fragment instance, not the view. When only the view is recreated,
     * onViewCreated rebinds the cached productModel instead of requesting the product again.
     */
    private var isDataLoaded = false
    /**
     * Set in onProductReceived: true when app settings hide prices or no currency is available.
     */
    private var isPriceHidden: Boolean = false

    /**
     * Kept so that onPause can cancel a running share and permission results can be forwarded to
     * it.
     */
    private var shareHelper: ShareHelper? = null
    override lateinit var presenter: BaseProductDetailsContract.Presenter
    protected lateinit var menuController: MenuController
    protected lateinit var productModel: ProductModel

    private lateinit var productCartManager: ProductCartManager

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    protected abstract val wishPressedIcon: Drawable?

    protected abstract val wishIcon: Drawable?

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built each time the view is created, bound to this view and the menu
        // controller.
        presenter = BaseProductDetailsPresenter(this, menuController)

        itemPickerView.setupPickerMode(menuController.shopTemplate)

        // With no arguments the id falls back to 0 and is still requested.
        val productId = arguments?.getInt(PRODUCT_ID_EXTRA) ?: 0
        initViewClickListeners()
        if (!isDataLoaded) {
            presenter.requestProductInfo(productId)
        } else {
            onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        // The picker opens its own chooser through this fragment's fragmentManager.
        itemPickerView.setOnClickListener { itemPickerView.showPicker(fragmentManager) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        with(menuController.productCartManager) {
            // Refreshes the cart counter in the menu each time the menu is prepared.
            updateCounter(menu!!, menuController)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so the @Subscribe handlers below only run
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Cancels any pending share work when the screen leaves the foreground.
        shareHelper?.attemptCancelTask()
    }


    /**
     * Subclasses that override this must call super, because it fills the shared views and
     * triggers the dimension request.
     */
    @CallSuper
    protected open fun onProductReceived() {
        progressView.setVisible(false)
        contentView.setVisible(true)
        wishFab.setVisible(true)
        setWishButton(productModel.isWished)
        // Subclass layouts may lack the description view; findViewById then returns null and this
        // step is skipped.
        view!!.findViewById<TextView>(R.id.productDescription)?.let { descriptionTv ->
            descriptionTv.text = productModel.simpleDescription() ?: descriptionTv.context.getString(R.string.NO_DESCRIPTION)
            descriptionTv.makeTextViewWithHyperlink()
        }
        productTitleTv.text = productModel.name

        // This must run before initAddToCartUi reads isPriceHidden. onProductInfoReceived keeps
        // that order by calling onProductReceived first.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden || !isCurrencyAvailable
        initPropositions()
        showDiscountBadgeIfNeed(productModel)

        // The request's result arrives in onGetDimensionsSuccess.
        if (productModel.hasAnyDimension) {
            presenter.getDimensions(productModel)
        }
    }

    /**
     * For products with dimensions, the badge follows the lowest-price dimension in the current
     * currency; otherwise it follows the product itself. The discount is truncated by toInt, so
     * 15.7 shows as 15.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        if (model.hasAnyDimension) {
            val dimension = (model as BaseProductModel).lowestPriceDimension(menuController.currency.id)
            if (dimension != null) {
                if (dimension.isDiscounted) {
                    showDiscountView(dimension.discount.toInt())
                }
            } else discountBadgeTv.setVisible(false)
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt())
            } else discountBadgeTv.setVisible(false)
        }
    }

    private fun showDiscountView(discount: Int) {
        with(discountBadgeTv) {
            discountBadgeTv.setVisible(true)
            text = context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
        }
    }

    /**
     * The list and its title are hidden when both source lists are empty. Only one list is ever
     * shown, and productsForSet takes priority: with 2 set products and 5 additional ones, the
     * adapter receives the 2.
     */
    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val propositionsSet = productModel.productsForSet
        val hasPropositions = !additionalProducts.isEmpty() || !propositionsSet.isEmpty()
        if (!hasPropositions) {
            propositionRv.setVisible(false)
            propositionTitleTv.setVisible(false)
            return
        }

        val adapter = ProposeProductAdapter(menuController)
        with(propositionRv) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter

            // The decoration adds the dimension-resource spacing at the list's start and end.
            addItemDecoration(StartEndSpacesItemDecoration(resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()))
        }
        val list = if (!propositionsSet.isEmptyOrNullCollection()) propositionsSet else additionalProducts
        adapter.addAll(list)
    }

    /**
     * Returns false and clears pickedDimension when the selected dimension is out of stock.
     * Otherwise, for products with dimensions, it adds one to the selected dimension's
     * quantityInCart (2 becomes 3) and stores it as pickedDimension. Products without dimensions
     * pass unchanged. Each successful call bumps the count again.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, Toast.LENGTH_SHORT)
            productModel.pickedDimension = null
            return false
        } else if (productModel.hasAnyDimension) {
            with(itemPickerView.selectedDimension) {
                this.quantityInCart = quantityInCart + 1
                productModel.pickedDimension = this
            }

        }
        return true
    }

    /**
     * Always false for products without dimensions; their product-level stock is handled by
     * initAddToCartButton hiding the button.
     */
    private fun isDimensionOutOfStock(): Boolean {
        var isOutOfStock = false
        if (productModel.hasAnyDimension) {
            val dimension = itemPickerView.selectedDimension
            isOutOfStock = dimension.isOutOfStock
        }
        return isOutOfStock
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * Uses the picked dimension's price only when the product is in stock, has dimensions and all
     * picker options are selected; otherwise it uses the product's own price. The result goes into
     * the chat and share messages.
     */
    private fun currentFormattedPrice(): String {
        val price: String
        if (!productModel.isOutOfStock() && dimensionsExists() && itemPickerView.isAllOptionsSelected) {
            price = formatPrice(menuController.currency, productModel.pickedDimension as Discountable)
        } else {
            price = formatPrice(menuController.currency, productModel as Discountable)
        }
        return price
    }

    private fun initOutOfStock() {
        // The out-of-stock label follows the product-level flag, while picker visibility is
        // decided by the subclass.
        outOfStockTv.setVisible(isOutOfStock)
        itemPickerView.setVisible(isPickerVisible())
    }

    private fun initAddToCartButton() {
        // The button is hidden when prices are hidden, the product is out of stock or the shop
        // runs as a catalog. The click listener is attached only when the button is shown.
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        } else {
            addToCartBtn.setVisible(true)
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        }
    }

    private fun dimensionsExists(): Boolean {
        return productModel.hasAnyDimension
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")

        // Only reaches a helper if a share was started; the helper handles its own request codes.
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Builds the message with the current price. Users with an account are taken to the admin
     * chat; others go to sign-in.
     */
    private fun onChatClicked() {
        val chatMessage = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        with(menuController.navigationController) {
            if (menuController.accountManager.isAccountExist()) {
                goAdminChatRoom(chatMessage)
            } else {
                goLoginSignIn()
            }
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")

        preventMultipleClick(shareFab)

        val appSettings = menuController.appConfigStorage.appSettings
        val shareMessage = ShareMessageBuilder.createShareProductMessage(context!!, appSettings.shareConfig,
                productModel, currentFormattedPrice())

        // Each click makes a new helper, which replaces any earlier one held for cancelling and
        // permission results.
        shareHelper = ShareHelper(this, shareMessage, null, null, menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }

    /**
     * The state is read before toggling, so the presenter gets the request matching the old state.
     * For example, a product not yet wished switches to the pressed icon at once and then calls
     * requestAddToWishList.
     */
    private fun onWishListClicked() {
        Timber.d("onWishListClicked")

        preventMultipleClick(wishFab)

        val isWished = productModel.isWished
        toggleWishListButton()
        val productId = productModel.id
        if (isWished) {
            presenter.requestRemoveFromWishList(productId)
        } else {
            presenter.requestAddToWishList(productId)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")

        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Also part of the View contract, so the presenter can call it. The event is posted sticky, so
     * subscribers that register later still receive the latest wish change.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")

        with(productModel) {
            isWished = !isWished
            setWishButton(isWished)
        }
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Final, so every subclass keeps this order: the product is synchronized with the cart,
     * component status is set up, onProductReceived computes isPriceHidden, and only then do the
     * add-to-cart controls read it.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true

        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        productModel.setupComponentFreeStatus()

        shareFab.setVisible(true)

        onProductReceived()
        initAddToCartUi()

        setTitle(product.name)

        // Here the picker is hidden and the base price is drawn directly. Other products get their
        // price once dimensions arrive.
        if (!productModel.hasAnyDimension || product.isOutOfStock()) {
            itemPickerView.setVisible(false)
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")

        // Out-of-stock products keep the state set in onProductInfoReceived.
        if (isOutOfStock) return

        // The first available dimension becomes the initial pick and limits the picker's available
        // values. When none is available, pickedDimension becomes null and the price is drawn with
        // a null dimension.
        val firstAvailableDimension = productModel.firstAvailableDimension()
        itemPickerView.initPicker(productModel, dimensionsModels, this)
        itemPickerView.updateAvailableValue(firstAvailableDimension?.options)
        productModel.pickedDimension = firstAvailableDimension

        initPriceProductDetails(isPriceHidden, productModel, menuController, firstAvailableDimension, productPriceTv, oldPriceTv)
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    /**
     * The gallery opens at the tapped position with transition options built from the shared
     * image, and reports its final position back through onActivityResult.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")

        val template = menuController.shopTemplate
        val intent = template.createFullscreenImageGalleryIntent(context!!, productModel.files, position)
        startActivityForResult(intent, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The returned position, or 0 when it is absent, is handed to the subclass.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
        }
    }

    protected abstract fun setCurrentItem(position: Int)

    /**
     * Redraws the price and old price for the given dimension, honouring the current
     * isPriceHidden.
     */
    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    /**
     * Runs only if preparation succeeds: the product is added to the cart, then navigation goes to
     * the home page followed by the shop category. On failure nothing is added and the screen
     * stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(@Suppress("UNUSED_PARAMETER") event: GoToShopCategoriesEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)

            with(menuController.navigationController) {
                goHomePage()
                goShopCategory()
            }
        }
    }

    /**
     * Same as the categories handler, but it ends on the cart screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(@Suppress("UNUSED_PARAMETER") event: GoToCartEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)

            with(menuController.navigationController) {
                goHomePage()
                goMyCart()
            }
        }
    }

    private fun showShoppingPopup() {
        // The dialog comes from the shop template and is shown with this fragment's child fragment
        // manager under the dialog class's tag.
        val dialog = menuController.shopTemplate.createShoppingDialogFragment()
        dialog.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    /**
     * Protected so subclasses can reuse it. The sub-products screen opens only when preparation
     * succeeded, with the prepared pickedDimension on the model.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")

        if (prepareProductForCart()) {
            menuController.navigationController.goSubProducts(productModel)
        }
    }

    protected abstract fun setTitle(title: String)

    /**
     * Writes the id under the same key that onViewCreated reads.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        return Bundle().apply { putInt(PRODUCT_ID_EXTRA, productId) }
    }

    protected abstract fun isPickerVisible(): Boolean

    companion object {

        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
        /**
         * Matched in onActivityResult to recognise the gallery's result.
         */
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }
}
