/*
 * Shows product options in a RecyclerView, choosing a text or colour row from each option's type
 * and building the holders through the injected shop template. The single list selectedOptions is
 * both the displayed data and the record of the user's picks. addAll replaces it wholesale,
 * addOrRemoveOption edits it one option at a time, and setPreviousSelectedOptions marks matching
 * entries as SELECTED. Only addAll, and setPreviousSelectedOptions when isUpdateSelected is true,
 * notify the adapter; addOrRemoveOption changes the list without refreshing any row.
 */
package com.ralvevex.app7018.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.model.shop.DimensionsModel
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.model.shop.productdetails.option.OptionType
import com.ralvevex.app7018.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7018.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

class DimensionsAdapter(private val template: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_COLOR = 1
    }

    /**
     * Public, so callers can read the current picks; index order is display order, and
     * getItemViewType, onBindViewHolder and getItemCount all read it.
     */
    val selectedOptions = ArrayList<Option>()

    fun addAll(optionList: List<Option>) {
        selectedOptions.clear()
        selectedOptions.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * An option is marked SELECTED only if the dimension's list contains it by equals and also
     * holds an option with the same value; the Option objects are changed in place, and no state
     * is ever cleared here.
     */
    fun setPreviousSelectedOptions(availableDimensionValues: List<DimensionsModel>, isUpdateSelected: Boolean) {
        availableDimensionValues.forEach {
            val models = it.options
            selectedOptions.filter { selectedOption ->
                models.contains(selectedOption)
            }.forEach { selectedOption ->
                if (models.any { it.value == selectedOption.value }) {
                    selectedOption.pickerValueState = PickerValueState.SELECTED
                }
            }
            // This sits inside the loop, so with three dimensions and isUpdateSelected true the
            // whole list is rebound three times.
            if (isUpdateSelected) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * A true isSelected means the option is already picked, so it is removed; false adds it
     * through cleverAdd.
     */
    fun addOrRemoveOption(option: Option, isSelected: Boolean) {
        if (isSelected) {
            selectedOptions.remove(option)
        } else {
            cleverAdd(option)
        }
    }

    // Replaces any selected option with the same name by the new one
    private fun cleverAdd(optionToAdd: Option) {
        val list = ArrayList<Option>()
        selectedOptions.filter { it.name == optionToAdd.name }.forEach { list.add(it) }
        selectedOptions.removeAll(list)
        // The new option always goes to the end, so replacing moves that dimension's row last:
        // [Size M, Color Red] plus Size L gives [Color Red, Size L].
        selectedOptions.add(optionToAdd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the two constants returned by getItemViewType reach here; any other value throws.
        return when (viewType) {
            VIEW_TYPE_TEXT -> template.getDimensionTextViewHolder(inflater, parent)
            VIEW_TYPE_COLOR -> template.getDimensionColorViewHolder(inflater, parent)
            else ->  throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        val isLast = position == itemCount - 1
        val option = selectedOptions[position]
        // Both view types bind through BaseDimensionViewHolder, so both template holders must
        // extend it or the cast throws ClassCastException.
        when (itemViewType) {
            VIEW_TYPE_TEXT -> {
                (holder as BaseDimensionViewHolder).bind(option, isLast)
            }
            VIEW_TYPE_COLOR -> {
                (holder as BaseDimensionViewHolder).bind(option, isLast)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else and covers every OptionType, so a new enum constant stops
        // compilation until it is mapped; all types except COLOR use the text row.
        return when(selectedOptions[position].type) {
            OptionType.SIZE, OptionType.CUSTOM, OptionType.WIDTH, OptionType.LENGTH,
                OptionType.HEIGHT, OptionType.VOLUME, OptionType.WEIGHT, OptionType.DIAGONAL -> VIEW_TYPE_TEXT
            OptionType.COLOR -> VIEW_TYPE_COLOR
        }
    }


    override fun getItemCount(): Int = selectedOptions.size

}
