package com.quaribex.mcatch.ui.chat

import android.view.View

/**
 * Click listener that performs no action
 */
object ChatItemNoOpClickListener : View.OnClickListener {
    /**
     * A single shared instance serves every view that needs a click listener but must do nothing
     * when clicked.
     */
    override fun onClick(v: View?) {
        // Intentionally left empty - no action needed
    }
}
