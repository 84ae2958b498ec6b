package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.view.WindowManager

/**
 * Dims (alpha below 1) or restores (1f) the activity's window behind a popup, the same way
 * BasePopWindow.setBackgroundAlpha does for its own popups.
 */
fun Activity.setBackgroundAlpha(bgAlpha: Float) {
    val lp = window.attributes
    lp.alpha = bgAlpha
    if (bgAlpha == 1f) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    window.attributes = lp
}
