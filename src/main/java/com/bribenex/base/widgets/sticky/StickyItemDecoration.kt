/*
 * On each draw, it walks back from the first visible row to the nearest row with position 0's view
 * type. It binds that row into one cached view holder that is never attached to the list, then
 * measures and lays it out by hand. Finally it paints the header over the top of the list. Touches
 * go to whatever row lies under the painted header.
 */
package com.bribenex.base.widgets.sticky

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the section header of the rows at the top of a list pinned there while the rows scroll.
 * The list is taken as grouped: its first row is a section header, and every row of the same view
 * type is a header too. The header pinned is the last one at or above the first visible row; the
 * next header pushes it up as it arrives.
 */
class StickyItemDecoration : RecyclerView.ItemDecoration() {

    private var headerHolder: RecyclerView.ViewHolder? = null
    /**
     * The cached header holder is replaced only when the header view type changes.
     */
    private var headerType = RecyclerView.INVALID_TYPE

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter ?: return
        if (adapter.itemCount == 0 || parent.childCount == 0) return
        val stickyType = adapter.getItemViewType(0)
        val firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (firstPosition == RecyclerView.NO_POSITION) return
        var headerPosition = firstPosition
        // Position 0 always has the sticky type, so the walk stops at 0 at the latest. With the
        // first visible row at 7 and rows 5 to 7 under a header at 4, row 4 is pinned.
        while (headerPosition >= 0 && adapter.getItemViewType(headerPosition) != stickyType) headerPosition--
        if (headerPosition < 0) return

        @Suppress("UNCHECKED_CAST")
        val anyAdapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        if (headerHolder == null || headerType != stickyType) {
            headerHolder = anyAdapter.createViewHolder(parent, stickyType)
            headerType = stickyType
        }
        val holder = headerHolder!!
        // Rebinding on every draw keeps the header's content in step with the adapter's current
        // data.
        anyAdapter.bindViewHolder(holder, headerPosition)
        val header = holder.itemView
        measure(header, parent)

        // The next header on screen pushes the pinned one up.
        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > headerPosition && position != RecyclerView.NO_POSITION &&
                adapter.getItemViewType(position) == stickyType) {
                // A header 60 px tall with the next header's top at 40 gives offset -20. Only the
                // first later header found counts.
                if (child.top < header.height) offset = child.top - header.height
                break
            }
        }
        c.save()
        c.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
        header.draw(c)
        c.restore()
    }

    private fun measure(header: View, parent: RecyclerView) {
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val lp = header.layoutParams
        // An explicit height in pixels is kept; match or wrap content fall back to the header's
        // natural height.
        val heightSpec = if (lp != null && lp.height > 0) View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        if (lp == null) header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, header.measuredHeight)
    }
}
