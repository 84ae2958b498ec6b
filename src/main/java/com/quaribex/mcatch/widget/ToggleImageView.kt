package com.quaribex.mcatch.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button with an on/off state: every click flips [isToggledOn] before the click listener
 * runs, so the listener reads the new state.
 */
class ToggleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isToggledOn: Boolean = false

    override fun performClick(): Boolean {
        isToggledOn = !isToggledOn
        return super.performClick()
    }
}
