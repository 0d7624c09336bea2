/*
 * Turns a product's dimensions into picker groups and marks each option's state.
 * groupDataIntoHashMap collects in-stock options per option name in first-seen order and resets
 * every option to UNSELECTED. It then checks each grouped option against the dimensions that
 * contain the whole current selection. getDimensionsModels wraps the groups as indexed
 * DimensionsModel entries, and getDimensionByOption finds the dimension matching a selection.
 */
package com.ralvevex.app7018.util.optionpicker

import com.ralvevex.app7018.model.shop.DimensionsModel
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

fun getDimensionsModels(productModel: ProductModel, selectedOption: List<Option>?):
        List<DimensionsModel> {
    val dimensionsModels = mutableListOf<DimensionsModel>()
    val groupedDimensionsOptions = groupDataIntoHashMap(productModel, selectedOption)
    // The index is the group's position in the LinkedHashMap, which is the order in which option
    // names first appear in in-stock dimensions. Only the add side effect matters here; the
    // mapIndexed result is discarded.
    groupedDimensionsOptions.toList().mapIndexed { index, (name, options) ->
        dimensionsModels.add(DimensionsModel(index, name, options))
    }
    return dimensionsModels
}

fun getDimensionByOption(productModel: ProductModel, selectedOptions: List<Option>): Dimension? =
    productModel.dimensions?.firstOrNull {
        // An empty selection matches the first dimension, and null dimensions yield null.
        it.options.containsAll(selectedOptions)
    }

private fun groupDataIntoHashMap(productModel: ProductModel,
                         selectedOptions: List<Option>?)
    : HashMap<String, MutableList<Option>> {
    val dimensions = productModel.dimensions
    val groupedHashMap = LinkedHashMap<String, MutableList<Option>>()
    dimensions?.forEach { dimensions ->
        if (dimensions.quantityValue > 0) {
            groupByOptionName(dimensions, groupedHashMap)
        }
    }

    //fill default Enabled state
    dimensions?.let {
        // This resets the options of all dimensions, out-of-stock ones included. The grouped lists
        // hold these same Option objects, so their states are overwritten below.
        unselectAllOptions(dimensions)
    }

    if (selectedOptions.isNullOrEmpty()) {
        return groupedHashMap
    }

    val filteredDimension = ArrayList<Dimension>()
    dimensions?.forEach { dimensions ->
        if (dimensions.options.containsAll(selectedOptions)) {
            filteredDimension.add(dimensions)
        }
    }
    val filteredGroupedDimensions = LinkedHashMap<String, MutableList<Option>>()
    filteredDimension.forEach { dimensions ->
        if (dimensions.quantityValue > 0) {
            groupByOptionName(dimensions, filteredGroupedDimensions)
        }
    }

    //fill selected, enable and disable states
    groupedHashMap.forEach { entry ->
        val optionName = entry.key

        entry.value.forEach { option ->
            val state = when {
                selectedOptions.contains(option) -> {
                    PickerValueState.SELECTED
                }
                // Example: with in-stock dimensions (S, Red) and (M, Blue) and S selected, only
                // (S, Red) passes the filter. That gives two groups, so Red is UNSELECTED and M
                // and Blue become DISABLE. If the product had only a size dimension, the filtered
                // map would have one key and every other size would stay UNSELECTED.
                filteredGroupedDimensions[optionName]?.contains(option) == true
                        || filteredGroupedDimensions.size == 1 -> {
                    PickerValueState.UNSELECTED
                }
                else -> PickerValueState.DISABLE
            }
            option.pickerValueState = state
        }
    }

    return groupedHashMap
}

private fun groupByOptionName(dimensions: Dimension,
                              groupedHashMap: HashMap<String, MutableList<Option>>) =
    dimensions.options.forEach { option ->
        val optionName = option.name
        // Options are deduplicated by value within a name, so the first Option object seen for a
        // value is the one kept in the group.
        if (groupedHashMap.containsKey(optionName)) {
            val options = groupedHashMap[optionName]
            var isDuplicate = false
            options?.let {
                for (nextOption in it) {
                    if (nextOption.value == option.value) {
                        isDuplicate = true
                        break
                    }
                }
            }

            if (!isDuplicate) {
                options?.add(option)
            }
        } else {
            groupedHashMap[optionName] = arrayListOf(option)
        }
    }

private fun unselectAllOptions(dimensions: List<Dimension>) =
    dimensions.forEach { dimension ->
        dimension.options.forEach { option ->
            option.pickerValueState = PickerValueState.UNSELECTED
        }
    }
