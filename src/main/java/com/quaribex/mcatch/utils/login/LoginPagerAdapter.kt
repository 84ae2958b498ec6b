/*
 * Gives ViewPager a fixed list of views. instantiateItem puts a page into the container and
 * returns the view itself as its key, isViewFromObject matches that key by identity, and
 * destroyItem only takes the view out of the container.
 */
package com.quaribex.mcatch.utils.login

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the login ViewPager: one already inflated view per page (log in, sign up), shown in
 * list order. The views are kept, so what the user typed survives paging back and forth.
 */
class LoginPagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = views[position]
        // A page that was destroyed but is still attached elsewhere must be detached first.
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view stays in the list, so the next instantiateItem adds the same object back.
        container.removeView(`object` as View)
    }
}
