/*
 * CardLayoutManager calls startSwipe when the top card is touched. This callback allows only that
 * swipe and reshapes the stack on each frame of it. When the swipe completes, it removes the item
 * and notifies the adapter, so the next layout raises every card a level.
 */
package com.bribenex.base.widgets.recyclerview.card

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Lets the top card of a stack (see [CardLayoutManager]) be swiped left or right. A swiped card is
 * removed from [dataList] (the list [adapter] shows), the adapter is told, and the listener hears
 * which card went which way; when the list runs empty it hears [OnSwipeListener.onSwipedClear].
 * While the card is dragged it tilts, and the cards under it grow towards the next level.
 */
class CardItemTouchHelperCallback<T>(
    private val adapter: RecyclerView.Adapter<*>,
    private val dataList: MutableList<T>
) : ItemTouchHelper.Callback() {

    companion object {
        /** The card went off to the right. */
        const val SWIPED_RIGHT = 1

        /** The card went off to the left. */
        const val SWIPED_LEFT = 4

        /** The largest tilt of a dragged card, in degrees. */
        private const val MAX_ROTATION = 15f
    }

    private var listener: OnSwipeListener<T>? = null

    fun setOnSwipedListener(listener: OnSwipeListener<T>) {
        this.listener = listener
    }

    /** Only the top card (position 0) moves, and only sideways. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Position 0 is the top card in CardLayoutManager; drag flags are 0, so cards never
        // reorder.
        val swipe = if (viewHolder.layoutPosition == 0) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
        return makeMovementFlags(0, swipe)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false

    /**
     * Swipes start only through startSwipe in CardLayoutManager's touch listener, never by long
     * press.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The touch listener is dropped so this view cannot start another swipe; the next layout
        // gives the new top card its own.
        viewHolder.itemView.setOnTouchListener(null)
        val position = viewHolder.layoutPosition
        if (position < 0 || position >= dataList.size) return
        val removed = dataList.removeAt(position)
        adapter.notifyDataSetChanged()
        // Any direction other than RIGHT is reported as SWIPED_LEFT.
        listener?.onSwiped(viewHolder, removed,
                if (direction == ItemTouchHelper.RIGHT) SWIPED_RIGHT else SWIPED_LEFT)
        if (dataList.isEmpty()) listener?.onSwipedClear()
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) return
        val itemView = viewHolder.itemView
        // With the default threshold of half the width, a 1000 px list gives 500 px, and dX 250
        // gives ratio 0.5 and a 7.5 degree tilt. The floor of 1 avoids dividing by zero while the
        // list has no width.
        val threshold = max(1f, recyclerView.width * getSwipeThreshold(viewHolder))
        val ratio = max(-1f, min(1f, dX / threshold))
        itemView.rotation = ratio * MAX_ROTATION
        // The cards under the top one move up by the part of a level the swipe has done.
        val gapY = CardConfig.TRANS_Y_GAP_DP * recyclerView.resources.displayMetrics.density
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val level = recyclerView.getChildLayoutPosition(child)
            if (level <= 0) continue
            // At ratio 0.5 the level-1 card is drawn at level 0.5, scale 0.975. At a full swipe it
            // matches the top position it gets after the removal.
            val shownLevel = level - abs(ratio)
            child.scaleX = 1 - shownLevel * CardConfig.SCALE_GAP
            child.scaleY = 1 - shownLevel * CardConfig.SCALE_GAP
            child.translationY = shownLevel * gapY
        }
        val direction = when {
            ratio > 0 -> ItemTouchHelper.RIGHT
            ratio < 0 -> ItemTouchHelper.LEFT
            else -> 0
        }
        // Also called while the released card animates away or back, since onChildDraw runs for
        // those frames.
        listener?.onSwiping(viewHolder, ratio, direction)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Only the tilt is undone here; the lower cards' scale and offset come back from the last
        // drag frames or the next layout.
        viewHolder.itemView.rotation = 0f
    }
}
