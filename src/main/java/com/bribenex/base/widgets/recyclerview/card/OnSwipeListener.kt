package com.bribenex.base.widgets.recyclerview.card

import androidx.recyclerview.widget.RecyclerView

/**
 * Hears a card stack (CardItemTouchHelperCallback) being swiped.
 */
interface OnSwipeListener<T> {

    /**
     * The top card is being dragged: [ratio] runs from -1 (a full swipe to the left) to 1 (a full
     * swipe to the right); [direction] is ItemTouchHelper.LEFT / RIGHT while it is off centre, 0
     * when it is back in the middle.
     */
    fun onSwiping(viewHolder: RecyclerView.ViewHolder, ratio: Float, direction: Int)

    /**
     * The card [o] went off the stack; [direction] is CardItemTouchHelperCallback.SWIPED_RIGHT or
     * SWIPED_LEFT.
     */
    fun onSwiped(viewHolder: RecyclerView.ViewHolder, o: T, direction: Int)

    /** The last card of the stack went. */
    fun onSwipedClear()
}
