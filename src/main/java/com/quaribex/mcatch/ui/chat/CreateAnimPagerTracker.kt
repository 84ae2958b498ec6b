/*
 * Gives the gesture transition tracker the view shown at an image position, found through the
 * pager's BigImageViewPagerAdapter view holder.
 */
package com.quaribex.mcatch.ui.chat

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.bribenex.base.widgets.gestureview.transition.tracker.SimpleTracker
import com.quaribex.mcatch.adapter.BigImageViewPagerAdapter

class CreateAnimPagerTracker(private val viewPager: ViewPager?) : SimpleTracker(){
    override fun getViewAt(imagePos: Int): View? {
        val adapter = viewPager?.adapter as BigImageViewPagerAdapter?
        return BigImageViewPagerAdapter.getImageView(adapter!!.getViewHolder(imagePos))
    }
}
