/*
 * Turns a click into a two-step action: the clicked view plays the scale animation, and the
 * listener attached to it starts PostAdsActivity from the fragment's activity.
 */
package com.quaribex.mcatch.ui.ads

import android.animation.Animator
import android.content.Intent
import android.view.View
import com.bribenex.base.utils.AnimationUtils

class AdsClickListener(val fragment: AdsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        AnimationUtils.scaleAnimViewClick(view).addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Launching here, after the click feedback plays, delays the new screen by the
            // animation's length; the other three callbacks are left empty.
            override fun onAnimationEnd(animation: Animator?) {
                fragment.startActivity(Intent(fragment.mActivity, PostAdsActivity::class.java))
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }
}
