/*
 * Binds one purchased product row. It loads the product image through menuController's image
 * downloader, using the template placeholder, and sets the title, formatted price and quantity. It
 * also shows a nested ingredient list only when components exist. The nested RecyclerView and its
 * adapter are built once at construction and reused on every bind.
 */
package com.ralvevex.app7018.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.PurchaseAppProduct
import com.ralvevex.app7018.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.extension.android.setVisible

abstract class BaseMyPurchaseInfoProductViewHolder(root: View,
                                                   private val menuController: MenuController)
                                                   : RecyclerView.ViewHolder(root) {

    private val productIv: ImageView = root.findViewById(R.id.product_image)
    private val productTitleTv: TextView = root.findViewById(R.id.product_title)
    private val productPriceTv: TextView = root.findViewById(R.id.product_price)

    private val ingredientsTitleTv: TextView = root.findViewById(R.id.ingredients_title)
    private val ingredientTv: RecyclerView = root.findViewById(R.id.ingredient_recycler)

    private val productsAmountTv: TextView = root.findViewById(R.id.products_amount)

    /**
     * Assigned once by initRecycler during construction, before any bindModel call can use it.
     */
    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    /**
     * This block must stay below the view fields: Kotlin runs initializers in textual order, so
     * ingredientTv has to be found first.
     */
    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(productIv,
                                        model.imageName, menuController.mainTemplate.getPlaceholderImage())
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)
        productsAmountTv.text = productsAmountTv.context
                .resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
        // A null or empty list both hide the title and recycler. For example, with two components,
        // also() returns the non-null list, so the run branch is skipped.
        return model.productComponents?.takeIf { it.isNotEmpty() }?.also {
            ingredientsTitleTv.setVisible(true)
            ingredientTv.setVisible(true)
            recyclerAdapter.setModelList(model.productComponents)
        } ?: run {
            ingredientsTitleTv.setVisible(false)
            ingredientTv.setVisible(false)
        }
    }

    private fun initRecycler() {
        // The nested list only receives whole-list replacements from setModelList.
        ingredientTv.setHasFixedSize(true)
        ingredientTv.layoutManager = LinearLayoutManager(ingredientTv.context)
        recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController).also { ingredientTv.adapter = it }
    }
}
