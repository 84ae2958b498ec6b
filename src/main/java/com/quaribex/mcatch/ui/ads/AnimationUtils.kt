/*
 * Each call wraps the view in a new runnable and runs it at once on the caller's thread instead of
 * posting it.
 */
package com.quaribex.mcatch.ui.ads

import android.view.View

/**
 * The feed's floating button while the list scrolls: it slides out of the way when scrolling
 * starts and back when the list comes to rest.
 */
object AnimationUtils {

    fun startScale(view: View) {
        AdsStartAnimationRunnable(view).run()
    }

    fun cancel(view: View) {
        AdsEndAnimation(view).run()
    }
}
