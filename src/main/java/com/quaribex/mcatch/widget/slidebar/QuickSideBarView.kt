/*
 * Draws its letters in equal rows that fill the view's height, and turns a finger's y into a row
 * index, which it shows in bold. Touch events update chosen and notify the listener:
 * onLetterTouching(true) on down, onLetterChanged only when the row changes, and
 * onLetterTouching(false) with chosen cleared on up or cancel. setLetters replaces the list and
 * redraws.
 */
package com.quaribex.mcatch.widget.slidebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.quaribex.mcatch.widget.slidebar.listener.OnQuickSideBarTouchListener

/**
 * The letter bar at the side of a list: the letters are drawn top to bottom in equal rows; moving
 * a finger over them reports the letter under it.
 */
class QuickSideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var letters: List<String> = emptyList()
    private var listener: OnQuickSideBarTouchListener? = null
    /**
     * -1 means no row is under a finger, so onDraw bolds nothing.
     */
    private var chosen = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.scaledDensity
        color = Color.parseColor("#FF9A9EA8")
    }

    fun setLetters(letters: List<String>) {
        this.letters = letters
        invalidate()
    }

    fun getLetters(): List<String> = letters

    fun setOnQuickSideBarTouchListener(listener: OnQuickSideBarTouchListener) {
        this.listener = listener
    }

    /**
     * Zero when there are no letters, which keeps an empty list out of the division.
     */
    private fun rowHeight(): Float = if (letters.isEmpty()) 0f else height.toFloat() / letters.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val row = rowHeight()
        letters.forEachIndexed { i, letter ->
            paint.isFakeBoldText = i == chosen
            // The baseline is the row's middle plus a third of the text size, which roughly
            // centres the glyph. For example, a 10 px row, 36 px text and i = 2 give 20 + 5 + 12 =
            // 37.
            canvas.drawText(letter, width / 2f, row * i + row / 2 + paint.textSize / 3, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        val row = rowHeight()
        // With 10 px rows, y = 253 gives row 25, and a y above the first row or past the last is
        // clamped to the nearest index. Before layout the height is 0, so row is 0 and the index
        // is 0.
        val index = if (row <= 0f) 0 else (event.y / row).toInt().coerceIn(0, letters.size - 1)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.action == MotionEvent.ACTION_DOWN) listener?.onLetterTouching(true)
                // Only a row change is reported, so moving within one row sends nothing. Because
                // up resets chosen to -1, the next down reports even the same letter again.
                if (index != chosen) {
                    chosen = index
                    listener?.onLetterChanged(letters[index], index, row * index)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                chosen = -1
                listener?.onLetterTouching(false)
                invalidate()
            }
        }
        // Returning true for down makes the rest of the gesture come to this view; with no
        // letters, false lets the touch pass on.
        return true
    }
}
