/*
 * Shows a list of text items in which one row at a time is marked as selected. When a row is
 * tapped, the adapter stores its position, asks for the old and new rows to be redrawn, and then
 * passes the position to the constructor callback. Each row is drawn as selected by comparing its
 * position with the stored one.
 */
package com.ralvevex.app7018.recycler.adapter.profileedit

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(
    private val onProfileEditBirthClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    private val items = ArrayList<CharSequence>()
    /**
     * A value of -1 means no row is highlighted, because no real position equals it.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder =
        SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        // The highlight is read from lastSelectedPosition on every bind, so a rebind after
        // notifyItemChanged is enough to refresh it.
        holder.bind(items[position], isSelected = lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // The adapter updates its own selection before the callback runs.
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The whole list is replaced, but the selected index is kept as it was.
     */
    fun setItems(items: List<CharSequence>) {
        this.items.apply {
            clear()
            addAll(items)
        }
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        // notifyItemChanged only schedules a rebind, so both rows are bound after the assignment
        // below. For example, tapping row 3 while row 1 is selected rebinds row 3 as selected and
        // row 1 as unselected.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
