/*
 * Adds a circle page indicator to the base single-item holder. Each visibility helper calls super
 * first and then shows the indicator only when the pager is visible. setupViewPager links the
 * indicator to the pager once the base adapter is in place.
 */
package com.ralvevex.app7018.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.util.extension.android.setVisible

import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController) :
        BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<CircleIndicator>(R.id.pager_indicator)

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // This runs after super, so the pager already has its adapter when the indicator attaches.
        pageIndicator.setViewPager(sectionPhotoVp)
    }
}
