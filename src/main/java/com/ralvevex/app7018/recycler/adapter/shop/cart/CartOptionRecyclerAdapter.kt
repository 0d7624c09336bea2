/*
 * Lists product options as one of two row kinds chosen by option type: colour options use
 * colorTypeLayoutId with a colour holder, and every other type uses textTypeLayoutId with a text
 * holder. addAll replaces the whole list and refreshes it, and each bind works out the row kind
 * again from the position.
 */
package com.ralvevex.app7018.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.model.shop.productdetails.option.OptionType
import com.ralvevex.app7018.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app7018.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class CartOptionRecyclerAdapter(@LayoutRes private val textTypeLayoutId: Int,
                                @LayoutRes private val colorTypeLayoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TEXT_VIEW_TYPE = 0
    private val COLOR_VIEW_TYPE = 1

    private val optionList: ArrayList<Option> = ArrayList()

    /**
     * Copies the given options into the adapter's own list, so later changes to the caller's list
     * are not shown until addAll is called again.
     */
    fun addAll(optionList: List<Option>) {
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * The when has no else branch, so it must name every OptionType; for options [COLOR, SIZE] the
     * view types are 1, then 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (optionList[position].type) {
            OptionType.SIZE, OptionType.WEIGHT, OptionType.VOLUME, OptionType.DIAGONAL,
            OptionType.LENGTH, OptionType.WIDTH, OptionType.HEIGHT, OptionType.CUSTOM -> TEXT_VIEW_TYPE

            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TEXT_VIEW_TYPE -> ItemSubstanceTextOptionViewHolder(viewGroup.inflate(textTypeLayoutId))
        COLOR_VIEW_TYPE -> ItemSubstanceColorOptionViewHolder(viewGroup.inflate(colorTypeLayoutId))
        else -> throw IllegalStateException("There's no type that matches " + viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val option = optionList[position]

        // A view type other than the two handled here leaves the holder unbound.
        when (viewType) {
            TEXT_VIEW_TYPE -> (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
            COLOR_VIEW_TYPE -> (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount() = optionList.size
}
