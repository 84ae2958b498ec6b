package com.quaribex.mcatch.ui.ads

import android.view.View
import android.view.animation.TranslateAnimation

// Slides the view up from one and a half times its own height below into place.
class AdsEndAnimation(private val view: View) : Runnable {
    override fun run() {
        // Only Y moves, from 1.5 view heights down to 0. A 200px tall view starts 300px lower.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1.5f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 400
        animation.fillAfter = true
        view.startAnimation(animation)
    }
}
