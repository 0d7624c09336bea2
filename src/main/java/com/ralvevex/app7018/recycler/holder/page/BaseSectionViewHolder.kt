/*
 * Base holder for one page section in a RecyclerView. The constructor runs once per holder: it
 * wires the nested buttons list and the share toggle. bind runs on every reuse: it stores the
 * item, fills the title and description, resets the share toggle, lets the subclass show the
 * media, and then loads the buttons. The share click reads the item stored by the latest bind, so
 * bind must run before any click.
 */
package com.ralvevex.app7018.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.addon.TabSectionsItem
import com.ralvevex.app7018.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app7018.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app7018.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7018.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {

    /**
     * Set only in bind. A share click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    protected lateinit var sectionItem: TabSectionsItem
    protected val sectionNameTv = itemView.findViewById<TextView>(R.id.section_name_tv)
    protected val sectionDescriptionTv = itemView.findViewById<TextView>(R.id.section_description_tv)
    protected val buttonsRv = itemView.findViewById<RecyclerView>(R.id.buttons_recycler_view)
    protected val shareBtn = itemView.findViewById<CheckedTextView>(R.id.section_send_by_email_tv)
    /**
     * One adapter per holder, kept across binds and fed new buttons on each bind.
     */
    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter =
            SectionButtonsRecyclerAdapter(menuController)

    init {
        with(buttonsRv) {
            adapter = sectionButtonsRecyclerAdapter
            layoutManager = LinearLayoutManager(itemView.context)
            // getDimension gives pixels as a float, and toInt drops the fraction, so 12.75 becomes
            // 12.
            addItemDecoration(SpaceAfterItemsDecoration(resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))
        }

        menuController.mainTemplate.initAddonSendByEmailCheckBox(shareBtn, menuController)
        shareBtn.setOnClickListener {
            // The new state is computed first so the posted event carries the value the toggle is
            // about to show, tied to the bound section's id.
            val nextValue = !shareBtn.isChecked
            EventBus.getDefault().post(AddSectionToShareListEvent(nextValue, sectionItem.id))
            shareBtn.isChecked = nextValue
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        itemView.run {
            sectionItem = item
            sectionNameTv.text = item.title
            sectionDescriptionTv.text = item.description
            shareBtn.setVisible(isShowSharing)
            // The holder is reused, so the toggle is unchecked on every bind rather than keeping
            // the previous section's state.
            shareBtn.isChecked = false

            initSectionPhotos(item)
            initSectionButtonsRecycler(item)
        }
    }

    /**
     * The link-or-button flag is set before the buttons are handed over, so both come from the
     * same section item.
     */
    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        sectionButtonsRecyclerAdapter.isShowLinkAsButton = sectionsItem.displayButtonsAsLink
        sectionButtonsRecyclerAdapter.addAll(sectionsItem.buttons)
    }

    /**
     * Called from bind after the text and the share toggle are set, so subclasses decide the
     * section's media for each bound item.
     */
    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)
}
