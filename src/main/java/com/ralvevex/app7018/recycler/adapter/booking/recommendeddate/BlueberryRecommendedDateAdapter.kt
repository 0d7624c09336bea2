/*
 * Shows recommended booking dates in a RecyclerView, inflating each row from a blueberry-styled
 * layout and highlighting at most one row. The caller fills the list through setRecommendedDates,
 * which replaces the contents and redraws everything. A row click only reports the date and its
 * position to the listener. The highlight moves when the caller then calls selectItem, which
 * redraws the newly chosen row and the previously chosen one.
 */
package com.ralvevex.app7018.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.RecommendedDate
import com.ralvevex.app7018.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                      private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener) : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    companion object {
        /**
         * Sentinel for "nothing highlighted"; it matches no valid adapter position, so no row
         * binds as selected until selectItem runs.
         */
        private const val NO_SELECTED_POSITION = -1
    }

    private val recommendedDates = mutableListOf<RecommendedDate>()

    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        return BlueberryRecommendedDateViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        // The flag tells the holder whether this row is the selected one; for example, after
        // selectItem(2) it is true only for position 2.
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount(): Int = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        // Stored after both notifications so that the next selectItem can also refresh this row
        // when the highlight leaves it.
        lastSelectedPosition = position
    }

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }
}
