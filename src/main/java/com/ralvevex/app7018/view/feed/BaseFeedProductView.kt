/*
 * Abstract feed row for a product: init finds the photo, name, price and buy views and registers
 * the row itself as the click listener for both the photo and the buy button. bindModel then fills
 * these views from the model's productModel. Subclasses supply the placeholder drawable and set up
 * the buy button, which bindModel does before any product data is bound. Both clicks lead to the
 * same product details screen unless the product is deleted.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.recycler.util.getValidCurrency
import com.ralvevex.app7018.recycler.util.showListProductPrices

abstract class BaseFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr), View.OnClickListener {

    protected abstract fun initBuyButton(buyButton: TextView)
    protected abstract val placeholderId: Int

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)

        val listener = this
        buyProductButton.setOnClickListener(listener)
        photoView.setOnClickListener(listener)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBuyButton(buyProductButton)

        val validCurrency = getValidCurrency(menuController)
        // The app's hidden-prices setting is passed on to showListProductPrices, with productPrice
        // as the view it is given to write into.
        val showVariableProductsPrices = menuController.appConfigStorage.appSettings.isPricesHidden
        val productModel = model.productModel!!
        showListProductPrices(showVariableProductsPrices, productModel, validCurrency, null,
                productPrice, null)
        productName.text = productModel.name

        // Only the first file is shown. A product with no files yields an empty name, which goes
        // to the downloader and selects FIT_CENTER below.
        val file = productModel.files.firstOrNull()
        val imageName = file?.imageName ?: ""

        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(photoView, imageName, placeholderId)

        val isProductDeleted = productModel.isDeleted
        // INVISIBLE hides the buy button for deleted products but keeps its layout space.
        buyProductButton.visibility = if (isProductDeleted) View.INVISIBLE else View.VISIBLE

        photoView.scaleType = if (imageName.isEmpty()) ImageView.ScaleType.FIT_CENTER
        else ImageView.ScaleType.CENTER_CROP
    }

    /**
     * The product is read from feedModel when the click happens, so the click acts on the model
     * bound last.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo, R.id.product_buy -> {
                // productModel must be non-null, as in bindModel, and a deleted product ignores
                // both clicks.
                val isProductDeleted = feedModel.productModel!!.isDeleted
                if (!isProductDeleted) {
                    menuController.navigationController.goProductDetails(feedModel.productModel!!.id)
                }
            }
        }
    }
}
