/*
 * Runnable that slides the given view down by one and a half times its own height over 400 ms,
 * with no horizontal movement.
 */
package com.quaribex.mcatch.ui.ads

import android.view.View
import android.view.animation.TranslateAnimation

class AdsStartAnimationRunnable(val view: View) : Runnable {
    override fun run() {
        val animation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.5f
        )
        animation.duration = 400
        // Keeps the view drawn at its end position, although its layout bounds don't move.
        animation.fillAfter = true
        view.startAnimation(animation)
    }
}
