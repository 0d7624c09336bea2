/*
 * Binds one category tab on the profile screen: icon, title, counter, brand colour and gradient,
 * and a selected or default state. The click handler is attached once in init and calls whichever
 * callback the latest bind stored.
 */
package com.ralvevex.app7018.recycler.holder.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.account.CategoryInformationModel
import com.ralvevex.app7018.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController): RecyclerView.ViewHolder(root) {

    private val baseProfileTabView = root.findViewById<BaseProfileTabView>(R.id.tab_item)
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)
    /**
     * This is lateinit, so a click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCategoryClickedListener: () -> Unit

    init {
        baseProfileTabView.setOnClickListener {
            onCategoryClickedListener()
        }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType
        onCategoryClickedListener = listener
        baseProfileTabView.brandColor = menuController.brandColor
        baseProfileTabView.setIcon(menuController.mainTemplate.getTabIcon(categoryType))
        // categoryType is used as an index into profile_category_titles, so it must be below that
        // array's size; for example, type 2 picks the third title.
        val title = defaultTitles[categoryType]
        baseProfileTabView.setTitle(title)
        baseProfileTabView.setCounter(item.counter.toString())
        baseProfileTabView.setCardGradientBackground(menuController.brandGradient)
        // One branch runs on every bind, so a reused tab never keeps a stale selected state.
        if (isNewCategoryChosen) baseProfileTabView.setSelected()
        else baseProfileTabView.setDefault()
    }

}
