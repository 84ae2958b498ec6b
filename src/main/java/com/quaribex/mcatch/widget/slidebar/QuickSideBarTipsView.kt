/*
 * Shows one large letter in a square box pinned to the top-end corner, then slides it down to a
 * given offset. Its owner can place it beside the row the finger is on, using the letter and row
 * top that QuickSideBarView reports.
 */
package com.quaribex.mcatch.widget.slidebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The big letter shown beside the letter bar while a finger is on it, at the letter's height. */
class QuickSideBarTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val tip = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 28f
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#CC278AFF"))
    }

    init {
        // 56 dp in pixels, for example 168 px at density 3; the tip is a square with this side.
        val size = (56 * resources.displayMetrics.density).toInt()
        addView(tip, LayoutParams(size, size, Gravity.END or Gravity.TOP))
    }

    /** Shows letter next to row position of the bar, whose top is y. */
    fun setText(letter: String, position: Int, y: Float) {
        tip.text = letter
        tip.translationY = y
    }

    fun getText(): CharSequence = tip.text
}
