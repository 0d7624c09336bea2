/*
 * Lays out a product's dimension options in a grid whose span count comes from the measured width
 * of a text option. Construction builds the adapter from the product's dimensions. It then waits
 * for the RecyclerView's pre-draw, so the view's width is known, before attaching the layout
 * manager and adapter. An adapter observer copies the selected dimension into the product model on
 * every data change.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.base

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app7018.model.shop.productdetails.OptionsTable
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.util.extension.android.doOnPreDraw

class OptionsController(
        private val productModel: BaseProductModel,
        private val productOptionsRv: RecyclerView,
        menuController: MenuController
) {
    private lateinit var productOptionsAdapter: ProductOptionsAdapter
    /**
     * This view is only filled and measured, to size text items, and is never bound as a list row
     * here.
     */
    private val dummyTextItem: TextView

    /**
     * The cast throws until the pre-draw step has installed the GridLayoutManager, so this is
     * valid only from inside span lookups.
     */
    private val maxSpanCount: Int
        get() = (productOptionsRv.layoutManager as GridLayoutManager).spanCount

    private val spanWidth: Float
        get() = productOptionsRv.width * 1.0f / maxSpanCount

    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }

    fun getSelectedDimension(): Dimension? = productOptionsAdapter.selectedDimension

    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption

    init {
        // The product's dimensions must be non-null, or construction throws.
        val table = OptionsTable(productModel.dimensions!!)
        productOptionsAdapter = ProductOptionsAdapter(table, menuController)
        productOptionsAdapter.registerAdapterDataObserver(pickedDimensionObserver)
        dummyTextItem = productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)

        productOptionsRv.doOnPreDraw {
            it.layoutManager = createOptionsLayoutManager(productOptionsRv)
            it.adapter = productOptionsAdapter
        }
    }

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        // For example, a 1000 px wide list with a 200 px measured item gives 5 spans, and integer
        // division drops any remainder.
        val maxSpanCount = view.width / itemWidth
        productOptionsAdapter.maxSpanCount = maxSpanCount
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = productOptionsAdapter.getItemViewType(position)
                // type 0 fills the whole row, type 1 is sized by its text, type 2 takes one span
                return when (itemViewType) {
                    0 -> this@OptionsController.maxSpanCount
                    1 -> calculateSpanSizeForText(position)
                    2 -> 1
                    else -> throw IllegalStateException("Unexpected item type=$itemViewType")
                }
            }
        }
        val optionsLayoutManager = GridLayoutManager(view.context, maxSpanCount)
        optionsLayoutManager.spanSizeLookup = spanSizeLookup
        return optionsLayoutManager
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        dummyTextItem.text = productOptionsAdapter.getItem(position)?.value
        // For example, with a span width of 200 and text measuring 450 px, floor(2.25) + 1 gives 3
        // spans. An exact multiple still gets one extra span, and the result is capped at the
        // grid's span count.
        val spansForText = Math.floor(itemWidth.toDouble() / spanWidth).toInt() + 1
        return Math.min(spansForText, maxSpanCount)
    }

    private val itemWidth: Int
        get() {
            // Measuring with unspecified constraints gives the natural width for the current text.
            // The layout params must be margin params, or the cast throws.
            dummyTextItem.measure(0, 0)
            val params = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
            val width = params.leftMargin + params.rightMargin
            return width + dummyTextItem.measuredWidth
        }
}
