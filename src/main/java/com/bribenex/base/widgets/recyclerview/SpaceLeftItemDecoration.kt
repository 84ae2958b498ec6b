/*
 * Sets only the left offset, so the first item is indented by the same space as the gaps and the
 * right end gets none.
 */
package com.bribenex.base.widgets.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts `space` px to the left of every item of a horizontal list.
 */
class SpaceLeftItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
    }
}
