/*
 * Builds property animations on a view and starts them at once: a quick pop that scales the view
 * up and back, and an entrance that drops it into place while it fades in.
 */
package com.bribenex.base.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import com.bribenex.base.ext.getScreenHeight

object AnimationUtils {
    fun scaleAnimViewClick(view: View): Animator {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f)
        // One repeat in REVERSE mode plays 1 to 1.5 and back to 1, so the view ends at its
        // original size.
        scaleX.repeatCount = 1
        scaleX.repeatMode = ObjectAnimator.REVERSE
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f)
        scaleY.repeatCount = 1
        scaleY.repeatMode = ObjectAnimator.REVERSE
        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.interpolator = DecelerateInterpolator()
        // The set's duration overrides each child's duration, so each leg takes 100 ms and the
        // whole pop about 200 ms.
        set.setDuration(100).start()
        return set
    }


    fun jumpAnim(view: View) {
        // The view starts a full screen height below its laid-out position and bounces to
        // translationY 0.
        val go = ObjectAnimator.ofFloat(view, "translationY", getScreenHeight(view.context).toFloat(), 0f)
        go.duration = 1500

        go.interpolator = BounceInterpolator()
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        alpha.duration = 1500

        val set = AnimatorSet()
        set.play(go).with(alpha)
        set.start()
    }
}
