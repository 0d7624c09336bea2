/*
 * Keeps every loaded product plus a view filtered by name, and reapplies the last query whenever
 * data is set, appended or updated. The RecyclerView sees only the filtered view through getItem
 * and getItemCount.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

import java.util.Locale

abstract class FilterableProductsListAdapter<T : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<T>() {

    private val productsList = mutableListOf<ProductModel>()
    /**
     * Until the first filterList call, this aliases productsList itself, so changes to that list
     * show through directly.
     */
    private var filteredProducts = productsList as List<ProductModel>
    var filterQueue = ""
        private set

    fun isEmpty() = filteredProducts.isEmpty()
    
    /**
     * Reads the unfiltered list; on an empty list lastIndex is -1 and get throws.
     */
    fun getLastItemId() = productsList.get(
        productsList.lastIndex
    ).id
    
    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        val productPosition = productsList.indexOfFirst { it.id == productModel.id }
        if (productPosition != -1) {
            productsList[productPosition] = productModel
            filterList(filterQueue)
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun filterList(queue: String) {
        filterQueue = queue
        filteredProducts = productsList.filter {
            // Only the product name is lowercased and trimmed; the query is matched exactly as
            // passed in.
            it.name.lowercase(Locale.getDefault()).trim().contains(queue)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProductModel = filteredProducts[position]

    override fun getItemCount() = filteredProducts.size

}
