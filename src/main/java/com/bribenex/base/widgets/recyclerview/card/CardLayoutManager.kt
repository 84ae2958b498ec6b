/*
 * Each layout pass throws away the current views and rebuilds the stack from scratch, with all
 * cards filling the same padded rectangle; only scale and translation set them apart. The top
 * card's touch listener is what starts swipes, which the ItemTouchHelper callback then handles.
 */
package com.bribenex.base.widgets.recyclerview.card

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the adapter's items out as a stack of cards filling the list: position 0 is the top card,
 * the next ones lie under it (at most [CardConfig.MAX_SHOW_COUNT]), each level a bit smaller and
 * lower. A touch on the top card hands it to [touchHelper] so it can be swiped away.
 */
class CardLayoutManager(
    private val recyclerView: RecyclerView,
    private val touchHelper: ItemTouchHelper
) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    @SuppressLint("ClickableViewAccessibility")
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // Five items show positions 2, 1 and 0; an empty adapter adds nothing.
        val shown = minOf(itemCount, CardConfig.MAX_SHOW_COUNT)
        val gapY = CardConfig.TRANS_Y_GAP_DP * recyclerView.resources.displayMetrics.density
        // The lowest card is added first, so the top card (position 0) is drawn last, above the others.
        for (position in shown - 1 downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop,
                    width - paddingRight, height - paddingBottom)
            val level = position.toFloat()
            view.scaleX = 1 - level * CardConfig.SCALE_GAP
            view.scaleY = 1 - level * CardConfig.SCALE_GAP
            // Level 2 is drawn at 90% size and 24 dp lower than the top card.
            view.translationY = level * gapY
            if (position == 0) {
                val holder = recyclerView.getChildViewHolder(view)
                // The holder is looked up once here, so the listener always starts a swipe for the
                // card it was set on.
                view.setOnTouchListener { _: View, event: MotionEvent ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) touchHelper.startSwipe(holder)
                    // Returning false lets the touch continue to the card's own handling, such as
                    // clicks.
                    false
                }
            } else {
                // A recycled view may have been the top card before, so its listener is cleared.
                view.setOnTouchListener(null)
            }
        }
    }
}
