/*
 * Models a product's variant picker, where each row is a Dimension whose options each carry a name
 * and a value, and all rows have the same option count. toggleOption changes the chosen option for
 * one name. It then finds the single row, if any, that matches every choice, and works out which
 * options of each name can still reach a matching row. getOptionState reads that state for
 * display.
 */
package com.ralvevex.app7018.model.shop.productdetails

import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.option.Option

class OptionsTable(dimensions: Collection<Dimension>) {

    /**
     * SELECTED wins over ENABLED; DISABLED means no row fits this option alongside the other
     * names' choices.
     */
    enum class OptionState { SELECTED, ENABLED, DISABLED }

    /**
     * Every distinct option per name across all rows, kept in first-seen order.
     */
    val nameToCardinal: Map<String, Collection<Option>>
    private val rows: List<Dimension>
    private val nameToSelectedOption = HashMap<String, Option>()
    private var nameToEnabledCardinal: Map<String, Collection<Option>>

    /**
     * Holds a row only when exactly one row matches the choices; otherwise null.
     */
    var selectedRow: Dimension? = null
        private set

    val hasUnselectedOption: Boolean
        get() = nameToSelectedOption.size != nameToCardinal.size

    init {
        // Empty input, or rows with differing option counts, fail with IllegalArgumentException.
        require(dimensions.isNotEmpty())

        val optionCount = dimensions.first().options.size
        require(optionCount > 0)
        dimensions.forEach {
            require(it.options.size == optionCount)
        }

        // Rows with equal option lists count once, so duplicate variants cannot keep selectedRow
        // null.
        rows = dimensions.distinctBy { it.options }

        nameToCardinal = columnsToCardinalByRows(rows)
        nameToEnabledCardinal = nameToCardinal

        // Uses the raw input size, so a product with one dimension starts with its row already
        // chosen.
        selectedRow = if (dimensions.size == 1) dimensions.first() else null
    }

    fun getOptionState(option: Option): OptionState {
        return when {
            nameToSelectedOption[option.name] == option ->
                OptionState.SELECTED
            nameToEnabledCardinal[option.name]!!.contains(option) ->
                OptionState.ENABLED
            else ->
                OptionState.DISABLED
        }
    }

    fun toggleOption(option: Option) {
        require(nameToCardinal.containsKey(option.name))
        // Only options that can still reach a row may be toggled; toggling the chosen option
        // clears it.
        require(getOptionState(option) != OptionState.DISABLED)

        updateSelectedOptions(option)
        updateSelectedRow(option)
        updateEnabledOptions()
    }

    private fun updateEnabledOptions() {
        val newEnabled = HashMap<String, MutableSet<Option>>()
        // For each name, its own choice is ignored and its options are gathered from rows matching
        // the other choices. For example, with rows [bl1, r1] and [bl2, r2] and bl1 chosen, bl1,
        // bl2 and r1 are enabled.
        nameToCardinal.keys.forEach { enableToBeUpdated ->
            findAvailableRows(skipToBeUpdated = enableToBeUpdated).forEach {
                it.options.forEach { option ->
                    if (option.name == enableToBeUpdated) {
                        newEnabled.getOrPut(option.name) { LinkedHashSet() }
                            .add(option)
                    }
                }
            }
        }
        nameToEnabledCardinal = newEnabled
    }

    private fun updateSelectedRow(option: Option) {
        // Zero matches throw; one match becomes selectedRow; several matches leave it null.
        val availableRows = findAvailableRows()

        if (availableRows.isEmpty()) throw IllegalArgumentException("No rows available. Impossible toggle. option=$option")
        selectedRow = if (availableRows.size == 1) availableRows.first() else null
    }

    private fun updateSelectedOptions(option: Option) {
        if (nameToSelectedOption[option.name] == option) {
            nameToSelectedOption.remove(option.name)
        } else {
            nameToSelectedOption[option.name] = option
        }
    }

    // Rows matching every selected option, optionally ignoring the selection for one option name
    private fun findAvailableRows(skipToBeUpdated: String? = null): List<Dimension> {
        val selectedOptions = nameToSelectedOption.toMutableMap()
        skipToBeUpdated?.let { selectedOptions.remove(skipToBeUpdated) }

        return rows.filter { dimension ->
            dimension.options.none { dimensionOption ->
                val selected = selectedOptions[dimensionOption.name]
                // Compares values only; a name with no choice puts no limit on a row.
                selected != null && selected.value != dimensionOption.value
            }
        }
    }

    //[
    // Dimension1[[bl, 1], [r, 1]],
    // Dimension2[[bl, 2], [r, 2]]
    //]
    //into
    //[
    // bl[1, 2]
    // r[1, 2]
    //]
    private fun columnsToCardinalByRows(dimensions: Collection<Dimension>): Map<String, Collection<Option>> {
        return HashMap<String, MutableSet<Option>>().apply {
            dimensions
                .flatMap { it.options }
                .forEach {
                    getOrPut(it.name) { LinkedHashSet() }.add(it)
                }
        }
    }
}
