/*
 * Flattens an OptionsTable into one RecyclerView list in which each option group gets a title row
 * followed by its options, shown as text or color rows by option type. Group names are sorted once
 * at construction, and the flat list never changes after that. A click toggles the option in the
 * table and rebinds every row, so each row's state is read back through getOptionState. The color
 * lists are created lazily from the attached RecyclerView's context, so the adapter must be
 * attached before the first option row is created.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.OptionsTable
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.model.shop.productdetails.option.OptionType
import com.ralvevex.app7018.util.dp2px
import com.ralvevex.app7018.util.extension.android.inflate

class ProductOptionsAdapter(private val optionsTable: OptionsTable,
                            menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TITLE = 0
        const val OPTION_TEXT = 1
        const val OPTION_COLOR = 2
    }

    /**
     * Lazy because recyclerView only becomes available in onAttachedToRecyclerView; building
     * option holders before attachment would hit the uninitialised lateinit.
     */
    private val backgroundColors: ColorStateList by lazy { menuController.shopTemplate.createProductOptionBackgroundColors(recyclerView.context, menuController) }
    private val textColors: ColorStateList by lazy { menuController.shopTemplate.createProductOptionTextColors(recyclerView.context, menuController) }
    @FontRes private val optionFont: Int = menuController.shopTemplate.getTextOptionFont()
    @FontRes private val titleFont: Int = menuController.shopTemplate.getOptionTitleFont()
    private val titleMarginTopDp: Int = menuController.shopTemplate.getOptionTitleMarginTopDp()

    private lateinit var recyclerView: RecyclerView
    var maxSpanCount = 0

    /**
     * The toggle may change other options' states too, so the whole list is rebound rather than
     * the one clicked row.
     */
    private val onItemClickListener = { option: Option ->
        optionsTable.toggleOption(option)
        notifyDataSetChanged()
    }

    /**
     * Sorted keys fix the group order, so the layout is the same regardless of the map's own
     * iteration order.
     */
    private val titles: List<String> = optionsTable.nameToCardinal.keys.toMutableList().apply {sort()}
    // A null entry marks a group title row, followed by that group's options
    private val indexToOption: List<Option?>

    init {
        // For example, groups "Color" (2 options) and "Size" (3 options) give null at 0, options
        // at 1–2, null at 3 and options at 4–6, so there are 7 items.
        indexToOption = mutableListOf<Option?>().apply {
            for (title in titles) {
                add(null)
                optionsTable.nameToCardinal.getValue(title).forEach {
                    add(it)
                }
            }
        }
    }

    val selectedDimension: Dimension? get() = optionsTable.selectedRow

    val hasUnselectedOption: Boolean get() = optionsTable.hasUnselectedOption

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE -> {
                val root = parent.inflate(R.layout.item_product_option_group_title) as TextView
                root.typeface = ResourcesCompat.getFont(parent.context, titleFont)
                (root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dp2px(parent.resources, titleMarginTopDp.toFloat())
                TitleViewHolder(root)
            }
            OPTION_TEXT -> {
                val root = createTextOptionView(parent)
                TextViewHolder(root, backgroundColors, textColors, onItemClickListener)
            }
            OPTION_COLOR -> {
                val root = parent.inflate(R.layout.item_product_option_color)
                ColorViewHolder(root, backgroundColors, onItemClickListener)
            }
            else -> throw IllegalArgumentException("Illegal viewType=$viewType")
        }
    }

    fun createTextOptionView(parent: ViewGroup): TextView {
        val root = parent.inflate(R.layout.item_product_option_text) as TextView
        root.typeface = ResourcesCompat.getFont(parent.context, optionFont)
        return root
    }

    override fun getItemCount(): Int = indexToOption.size

    /**
     * Null entries become titles; options whose type is not COLOR all fall back to the text row.
     */
    override fun getItemViewType(position: Int): Int {
        val option = indexToOption[position]

        return when {
            option == null -> TITLE
            option.type == OptionType.COLOR -> OPTION_COLOR
            option.type != OptionType.COLOR -> OPTION_TEXT
            else -> throw IllegalStateException()
        }
    }

    /**
     * A title row shows the name of the option that follows it, so every group must contain at
     * least one option, or the !! throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = indexToOption[position]

        when (holder) {
            is TitleViewHolder -> holder.bind(indexToOption[position + 1]!!.name)
            is ItemViewHolder -> holder.bind(option!!, optionsTable.getOptionState(option))
        }
    }

    /**
     * Returns null for title positions, and option rows give their Option.
     */
    fun getItem(position: Int): Option? {
        return indexToOption[position]
    }

}
