/*
 * Shows TabSectionsItem sections, drawn one way when the list holds at most one item and another
 * way when it holds several. Single-section holders come from the main template's factory.
 * Multi-section holders are inflated from a template layout id. Both extend BaseSectionViewHolder
 * and are bound with the constructor's isShowSharing flag. updateItems either replaces or appends,
 * then redraws every row.
 */
package com.ralvevex.app7018.recycler.adapter.page

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.addon.TabSectionsItem
import com.ralvevex.app7018.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app7018.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SectionRecyclerAdapter(private val menuController: MenuController,
                             private val isShowSharing: Boolean) : RecyclerView.Adapter<BaseSectionViewHolder>() {

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }

    private val sectionList = ArrayList<TabSectionsItem>()

    /**
     * With pagination true the new sections are appended, so 1 existing plus 2 new gives 3 rows;
     * otherwise the list is replaced.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        if (!pagination) {
            sectionList.clear()
        }
        sectionList.addAll(sections)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            SINGLE_SECTION_VIEW_TYPE ->
                menuController.mainTemplate.getItemSinglePageViewHolder(menuController, viewGroup)
            MULTI_SECTION_VIEW_TYPE -> ItemMultiSectionViewHolder(
                    viewGroup.inflate(menuController.mainTemplate.getItemMultiSelectionLayoutId()), menuController)
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(baseSectionViewHolder: BaseSectionViewHolder, position: Int) {
        baseSectionViewHolder.bind(sectionList[position], isShowSharing)
    }

    /**
     * Depends on the total count, not the position. With 1 row it is single; with 3, every row is
     * multi. A full redraw after updateItems lets rows switch type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemCount <= 1) {
            SINGLE_SECTION_VIEW_TYPE
        } else {
            MULTI_SECTION_VIEW_TYPE
        }
    }
}
