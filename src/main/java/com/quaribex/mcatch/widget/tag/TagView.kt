/*
 * Builds a one-line, centred chip in code at construction: text size, padding, and a rounded,
 * outlined GradientDrawable, all scaled by the screen density. The text it was given is also kept
 * in tagText.
 */
package com.quaribex.mcatch.widget.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * One tag ("chip") of a [TagContainerLayout]: its text on a rounded, outlined background.
 */
class TagView(context: Context, text: String) : AppCompatTextView(context) {

    /** Callbacks of the tags of a [TagContainerLayout]; [position] is the tag's index there. */
    interface OnTagClickListener {
        fun onTagClick(position: Int, text: String?)

        fun onTagLongClick(position: Int, text: String?)

        fun onSelectedTagDrag(position: Int, text: String?)

        fun onTagCrossClick(position: Int)
    }

    /**
     * The constructor's text as given, read back without going through getText().
     */
    val tagText: String = text

    init {
        val density = resources.displayMetrics.density
        setText(text)
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(TEXT_COLOR)
        // 12 dp at the sides and 5 dp at top and bottom, for example 36 and 15 px at density 3.
        val horizontal = (12 * density).toInt()
        val vertical = (5 * density).toInt()
        setPadding(horizontal, vertical, horizontal, vertical)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // 15 dp corners, for example 45 px at density 3.
            cornerRadius = 15 * density
            setColor(FILL_COLOR)
            // The stroke width is the density cut to whole pixels, with a minimum of 1: density
            // 0.75 gives 0 and so 1, and density 2.625 gives 2.
            setStroke(density.toInt().coerceAtLeast(1), STROKE_COLOR)
        }
    }

    companion object {
        private const val TEXT_COLOR = 0xFFE91E63.toInt()
        private const val FILL_COLOR = 0xFFFCE4EC.toInt()
        private const val STROKE_COLOR = 0xFFF48FB1.toInt()
    }
}
