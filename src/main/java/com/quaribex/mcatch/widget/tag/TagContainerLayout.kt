/*
 * Keeps the tag strings in its own list and, after every change, rebuilds all child TagViews from
 * that list, then requests a new layout. onMeasure and onLayout apply the same wrapping rule, so
 * the measured height is the height the rows take. A tag moves to a new line when it would pass
 * the inner width, unless it is the first tag on its line. Click handlers are attached to each
 * child at rebuild with that tag's index and text, and they read the current listener when
 * clicked.
 */
package com.quaribex.mcatch.widget.tag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Shows a list of text tags as chips ([TagView]) that flow left to right and wrap onto new
 * lines. Tags are addressed by their index in the list; clicks are reported to the
 * [TagView.OnTagClickListener] with that index and the tag's text.
 */
class TagContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * rebuild makes the children from this list, so the list, not the views, holds the order and
     * the texts.
     */
    private val tags = ArrayList<String>()
    /**
     * Read at click time, so setting it after the tags are shown still reaches them.
     */
    private var onTagClickListener: TagView.OnTagClickListener? = null
    /**
     * 8 dp, for example 24 px at density 3, between tags on a line; verticalSpacing is the same
     * gap between lines.
     */
    private val horizontalSpacing = (8 * resources.displayMetrics.density).toInt()
    private val verticalSpacing = (8 * resources.displayMetrics.density).toInt()

    fun setOnTagClickListener(listener: TagView.OnTagClickListener?) {
        onTagClickListener = listener
    }

    /** The tags now shown, in order. */
    fun getTags(): List<String> = ArrayList(tags)

    /** Replaces all tags with [newTags] (null clears them; a null tag shows as ""). */
    fun setTags(newTags: List<String?>?) {
        tags.clear()
        // A null list leaves no tags.
        newTags?.forEach { tags.add(it ?: "") }
        rebuild()
    }

    fun addTag(text: String?) {
        tags.add(text ?: "")
        rebuild()
    }

    /** Removes the tag at [position]; an index outside the list changes nothing. */
    fun removeTag(position: Int) {
        if (position < 0 || position >= tags.size) return
        tags.removeAt(position)
        rebuild()
    }

    /** Removes the first tag reading [text] and returns its index, or -1 when none does. */
    fun removeTag(text: String?): Int {
        // A null text is looked up as "", which matches how null tags are stored.
        val position = tags.indexOf(text ?: "")
        if (position >= 0) {
            tags.removeAt(position)
            rebuild()
        }
        return position
    }

    fun removeAllTags() {
        tags.clear()
        rebuild()
    }

    private fun rebuild() {
        // Everything is rebuilt, so each view's captured index stays equal to its place in tags
        // after adds and removals.
        removeAllViews()
        tags.forEachIndexed { index, text ->
            val tagView = TagView(context, text)
            tagView.setOnClickListener { onTagClickListener?.onTagClick(index, text) }
            tagView.setOnLongClickListener {
                onTagClickListener?.onTagLongClick(index, text)
                // Returning true consumes the long press, so no click follows it.
                true
            }
            addView(tagView)
        }
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // With no width limit, every tag stays on one line.
        val maxLineWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else widthSize - paddingLeft - paddingRight

        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Each tag may be as wide as a full line but no wider, and its height is left free.
            child.measure(
                MeasureSpec.makeMeasureSpec(maxLineWidth.coerceAtLeast(0),
                    if (maxLineWidth == Int.MAX_VALUE) MeasureSpec.UNSPECIFIED else MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // For example, with a 300 px limit and 24 px spacing, a line at 200 and a 90 px tag
            // give 200 + 24 + 90 = 314 > 300, so the tag opens a new line. A tag on an empty line
            // stays there however wide it is.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                usedWidth = maxOf(usedWidth, lineWidth)
                totalHeight += lineHeight + verticalSpacing
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineWidth += if (lineWidth > 0) horizontalSpacing + childWidth else childWidth
                lineHeight = maxOf(lineHeight, childHeight)
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = maxOf(usedWidth, lineWidth)
        totalHeight += lineHeight

        val width = resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec)
        // The height is raised to suggestedMinimumHeight if the rows are shorter. resolveSize then
        // keeps it within an AT_MOST limit or takes an EXACTLY size.
        val height = resolveSize(
            maxOf(totalHeight + paddingTop + paddingBottom, suggestedMinimumHeight),
            heightMeasureSpec
        )
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The right edge inside the padding, in the container's own coordinates, since r − l is
        // its width.
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // This is the same rule as onMeasure, because x is paddingLeft plus the line width
            // plus spacing. Given the measured width, it wraps exactly where measuring did.
            if (x > paddingLeft && x + childWidth > maxRight) {
                x = paddingLeft
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            child.layout(x, y, x + childWidth, y + childHeight)
            // Spacing is added after every tag, but it only matters when another tag joins the
            // line.
            x += childWidth + horizontalSpacing
            lineHeight = maxOf(lineHeight, childHeight)
        }
    }
}
