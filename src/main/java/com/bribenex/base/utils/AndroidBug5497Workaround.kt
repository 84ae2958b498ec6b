/*
 * Watches every global layout pass of the activity's content child and, when the bottom of the
 * visible window has changed, sets the child's height to that bottom while a keyboard is judged
 * open, or back to MATCH_PARENT when it is judged closed. The caller keeps no reference to the
 * instance; the layout listener keeps it reachable as long as the view tree holds that listener.
 */
package com.bribenex.base.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Full-screen / translucent-status activities do not shrink for the soft keyboard
 * (adjustResize is ignored, Android issue 5497). This keeps the content view's height equal to
 * the visible part of the window, so the input row stays above the keyboard.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val childOfContent: View
    private val frameLayoutParams: FrameLayout.LayoutParams
    private var usableHeightPrevious = 0

    init {
        // Needs the layout already set, since child 0 of the content frame is the root that
        // setContentView placed there.
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        childOfContent = content.getChildAt(0)
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
        frameLayoutParams = childOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Passes with an unchanged or zero bottom are ignored.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            val usableHeightSansKeyboard = childOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // Worked example: root 2000 px and visible bottom 1200 give a difference of 800, over
            // 2000 / 4 = 500, so the height becomes 1200; a bottom of 1900 gives 100, under a
            // quarter, so MATCH_PARENT.
            frameLayoutParams.height = if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                usableHeightSansKeyboard - heightDifference
            } else {
                // keyboard probably just became hidden
                FrameLayout.LayoutParams.MATCH_PARENT
            }
            childOfContent.requestLayout()
            // Recorded only after a change is applied, so the next pass with the same bottom does
            // nothing.
            usableHeightPrevious = usableHeightNow
        }
    }

    /**
     * Bottom of the visible display frame, i.e. the height the content may use.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        childOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom
    }

    companion object {
        /**
         * Call after setContentView.
         */
        @JvmStatic
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
