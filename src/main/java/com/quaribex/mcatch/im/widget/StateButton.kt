/*
 * Dims the button to half opacity whenever it is disabled or pressed, and recomputes this on every
 * drawable state change.
 */
package com.quaribex.mcatch.im.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The chat room's send button: it looks faded while disabled (nothing typed) or pressed.
 */
class StateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Runs after super, so the alpha follows each change to enabled or pressed.
        alpha = if (!isEnabled || isPressed) 0.5f else 1f
    }
}
