/*
 * Feeds a view pager from two parallel lists, pairing each tab title with the fragment at the same
 * index.
 */
package com.quaribex.mcatch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabsFragmentAdapter(fm: FragmentManager, var tabs: List<String>, var fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * The count follows tabs, so fragments must be at least as long.
     */
    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position]
    }

}
