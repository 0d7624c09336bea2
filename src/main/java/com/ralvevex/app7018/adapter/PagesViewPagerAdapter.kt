/*
 * Feeds a ViewPager fragments from a list kept index-aligned with optional tab items, which
 * addFragment appends in step.
 */
package com.ralvevex.app7018.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.ralvevex.app7018.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager : FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val fragments : MutableList<Fragment> = mutableListOf()
    private val tabsItems : MutableList<TabsItem?> = mutableListOf()

    fun addFragment(fragment : Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): String? = tabsItems[position]?.name

    override fun getCount(): Int = fragments.size

    /**
     * POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all pages rather
     * than keeping stale ones.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
}
