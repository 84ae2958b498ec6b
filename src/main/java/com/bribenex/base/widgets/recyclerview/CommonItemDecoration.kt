/*
 * Reads each item's column and row from the GridLayoutManager's span lookup, or for any other
 * layout manager treats the list as one column with one row per item. Row 0 gets the top margin
 * above it, later rows get the gap, and the last row gets the bottom margin.
 */
package com.bribenex.base.widgets.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid (or vertical list): `horizontal` px between columns, `vertical` px between
 * rows, and the outer margins `left`, `top`, `right`, `bottom` around the whole grid. The column
 * offsets are spread so that every cell keeps the same width.
 */
class CommonItemDecoration(
        private val horizontal: Int,
        private val vertical: Int,
        private val left: Int,
        private val top: Int,
        private val right: Int,
        private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            // Views being removed have no adapter position and get no offsets.
            return
        }
        val itemCount = state.itemCount
        val layoutManager = parent.layoutManager
        val spanCount: Int
        val column: Int
        val row: Int
        val lastRow: Int
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
            val lookup = layoutManager.spanSizeLookup
            column = lookup.getSpanIndex(position, spanCount)
            row = lookup.getSpanGroupIndex(position, spanCount)
            // Every item in the last span group gets the bottom margin.
            lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount)
        } else {
            spanCount = 1
            column = 0
            row = position
            lastRow = itemCount - 1
        }

        // Every cell gives up the same width: the outer margins plus the gaps, shared by the columns.
        val eachCell = (left + right + (spanCount - 1) * horizontal) / spanCount
        // Example: left and right 16, gap 8 and three columns give eachCell 16. The columns then
        // get left/right offsets of 16/0, 8/8 and 0/16, so the offsets on each side of a gap add
        // up to 8.
        val cellLeft = left + column * (horizontal - eachCell)
        outRect.left = cellLeft
        outRect.right = eachCell - cellLeft

        outRect.top = if (row == 0) top else vertical
        outRect.bottom = if (row == lastRow) bottom else 0
    }
}
