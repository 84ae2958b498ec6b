/*
 * Supplies a ViewPager with a fixed list of fragments: each page position indexes straight into
 * fragments, and the page count is the list size.
 */
package com.quaribex.mcatch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HistoryFragmentAdapter(fragmentManager: FragmentManager,var fragments: MutableList<Fragment>): FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


}
