/*
 * Backs a fragment pager with an in-memory list of fragments, where list order is page order and
 * both the page count and each page come straight from that list.
 */
package com.ralvevex.app7018.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter(manager: FragmentManager): FragmentStatePagerAdapter(manager) {

    private val fragmentList = mutableListOf<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    fun addFragment(fragment: Fragment) : Boolean {
        return fragmentList.add(fragment)
    }

    fun clear() {
        fragmentList.clear()
    }

    /**
     * Returning null means no adapter state is written when the pager saves its state.
     */
    override fun saveState(): Nothing? {
        return null
    }
}
