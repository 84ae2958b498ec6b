/*
 * The bar calls onLetterChanged only when the row under the finger changes, and calls
 * onLetterTouching on down and on up or cancel.
 */
package com.quaribex.mcatch.widget.slidebar.listener

/** Hears the letter bar: which letter the finger is on (at which index and height), and touch start/end. */
interface OnQuickSideBarTouchListener {
    fun onLetterChanged(letter: String, position: Int, y: Float)

    fun onLetterTouching(touching: Boolean)
}
