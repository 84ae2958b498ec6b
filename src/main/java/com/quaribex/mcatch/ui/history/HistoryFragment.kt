/*
 * Builds the History tab's pager and its row of tabs by hand. initView pairs the title list with
 * the fragment list in one TabsFragmentAdapter and adds one clickable TextView per page. markTab
 * restyles the row whenever the page changes. Both lateinit views are set in initView and must
 * exist before markTab runs.
 */
package com.quaribex.mcatch.ui.history

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bribenex.base.ext.getDp
import com.bribenex.base.ui.fragment.BaseFragment
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.TabsFragmentAdapter

/**
 * The History tab: one pager page per list, titled in a row of tabs above it. The user lists are
 * HistoryLikeOrBrowseListFragment(type1, type2) with type1 "1" = about me, "2" = mine and type2
 * "1" = likes, "2" = profile visits; the ad lists are HistoryAdsListFragment("1") for the users
 * who viewed my ads and ("2") for the ads I viewed. Each page loads when first shown.
 */
class HistoryFragment : BaseFragment() {

    private lateinit var mHistoryVp: ViewPager
    private lateinit var mHistoryTabsLl: LinearLayout

    override fun resLayoutId(): Int = R.layout.fragment_history

    /**
     * Nothing is injected into this fragment.
     */
    override fun injectComponent() {
    }

    override fun initView(view: View) {
        // Titles and fragments pair by index, so the two lists must keep the same order: index 2,
        // history_tab_i_liked, is page ("2", "1"), which is mine and likes.
        val titles = listOf(
            getString(R.string.history_tab_liked_me),
            getString(R.string.history_tab_visited_me),
            getString(R.string.history_tab_i_liked),
            getString(R.string.history_tab_i_visited),
            getString(R.string.history_tab_viewed_my_ads),
            getString(R.string.history_tab_ads_i_viewed)
        )
        val fragments = listOf<Fragment>(
            HistoryLikeOrBrowseListFragment.newInstance("1", "1"),
            HistoryLikeOrBrowseListFragment.newInstance("1", "2"),
            HistoryLikeOrBrowseListFragment.newInstance("2", "1"),
            HistoryLikeOrBrowseListFragment.newInstance("2", "2"),
            HistoryAdsListFragment.newInstance("1"),
            HistoryAdsListFragment.newInstance("2")
        )
        mHistoryVp = view.findViewById(R.id.mHistoryVp)
        mHistoryTabsLl = view.findViewById(R.id.mHistoryTabsLl)
        // Uses childFragmentManager because the pages live inside this fragment.
        val adapter = TabsFragmentAdapter(childFragmentManager, titles, fragments)
        mHistoryVp.adapter = adapter
        for (index in 0 until adapter.count) {
            val tab = TextView(mContext).apply {
                text = adapter.getPageTitle(index)
                textSize = 14f
                gravity = android.view.Gravity.CENTER
                setPadding(14.getDp(), 0, 14.getDp(), 0)
                // Each tab captures its own index; when the page changes, setting currentItem
                // fires onPageSelected, which restyles the row.
                setOnClickListener { mHistoryVp.currentItem = index }
            }
            mHistoryTabsLl.addView(tab, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        mHistoryVp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                markTab(position)
            }
        })
        // onPageSelected does not fire for the page shown first, so that page is marked here.
        markTab(mHistoryVp.currentItem)
    }

    /** Shows the tab of the current page in the app colour, bold. */
    private fun markTab(position: Int) {
        // Every child of the row is cast to TextView, since initView adds only TextViews.
        for (i in 0 until mHistoryTabsLl.childCount) {
            val tab = mHistoryTabsLl.getChildAt(i) as TextView
            tab.isSelected = i == position
            tab.setTextColor(ContextCompat.getColor(mContext,
                if (i == position) R.color.colorPrimary else R.color.history_tab_normal))
            // isFakeBoldText changes the paint directly, and invalidate makes the tab redraw with
            // it.
            tab.paint.isFakeBoldText = i == position
            tab.invalidate()
        }
    }
}
