/*
 * Draws the profile's category tabs, each with a counter, and tracks which tab is selected.
 * addCategory appends a tab and sets its counter from the matching AppProfile total, while
 * decreaseCounter lowers a counter and refreshes that one row. Each bind gives the holder a click
 * callback that captures the row's position. A tap on an unselected tab refreshes the old and new
 * rows, stores the new position and reports it to onCategoryChangedListener.
 */
package com.ralvevex.app7018.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.account.AppProfile
import com.ralvevex.app7018.model.account.CategoryInformationModel
import com.ralvevex.app7018.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class ProfileTabAdapter(private val menuController: MenuController,
                        private val appProfile: AppProfile,
                        private val onCategoryChangedListener: (position: Int) -> Unit) :
    RecyclerView.Adapter<ProfileTabViewHolder>() {

    private val modelList: MutableList<CategoryInformationModel> = mutableListOf()

    /**
     * Starts at NO_PICKED, so the first tab is drawn as selected before any tap. The setter drops
     * -1, so an indexOf miss can't clear the selection.
     */
    var lastChosenPosition: Int = NO_PICKED
        set(value) {
            if (value != -1) {
                field = value
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder {
        return ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.getTabLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        holder.bind(modelList[position], lastChosenPosition == position,
            onCategoryClickRegister(position))
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Category types 0 to 3 map to feeds, purchases, bookings and wishes. Any other value throws
     * IllegalArgumentException after the model has been added, so notifyDataSetChanged is skipped.
     */
    fun addCategory(tabCategory: Int) {
        modelList.add(CategoryInformationModel(tabCategory))
        modelList.first { it.categoryType == tabCategory }.apply {
            counter = when (tabCategory) {
                0 -> appProfile.amountOfFeeds
                1 -> appProfile.amountOfPurchases
                2 -> appProfile.amountOfBookings
                3 -> appProfile.amountOfWishes
                else -> throw IllegalArgumentException("$tabCategory is not supported") }
        }
        notifyDataSetChanged()
    }

    /**
     * Does nothing when no tab has this type. Otherwise it lowers the counter by one and rebinds
     * only that row.
     */
    fun decreaseCounter(categoryType: Int) {
        val index = modelList.indexOfFirst { it.categoryType == categoryType }
        if (index != -1) {
            val model = modelList[index]
            --model.counter
            notifyItemChanged(index)
        }
    }

    /**
     * The lambda holds the position from bind time. Tapping the tab that is already selected does
     * nothing, so the listener fires only on a real change.
     */
    private fun onCategoryClickRegister(position: Int): () -> Unit {
        return {
            if (lastChosenPosition != position) {
                updateLastChosenPosition(position)
                onCategoryChangedListener(position)
            }
        }
    }

    /**
     * Both rows are marked as changed before the field is updated. Rebinding happens later, so
     * both rows read the new value. For example, going from 0 to 2 rebinds rows 2 and 0, leaving
     * only row 2 highlighted.
     */
    private fun updateLastChosenPosition(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastChosenPosition)
        lastChosenPosition = position
    }

    companion object {

        /**
         * A value of 0 means the first tab, not "no selection", so some tab always appears
         * selected.
         */
        private const val NO_PICKED = 0
    }
}
