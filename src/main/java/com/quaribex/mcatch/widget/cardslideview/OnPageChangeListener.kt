package com.quaribex.mcatch.widget.cardslideview

/**
 * Told which card of a [CardSlideView] has settled in the middle.
 */
interface OnPageChangeListener {
    fun onPageSelected(index: Int)
}
