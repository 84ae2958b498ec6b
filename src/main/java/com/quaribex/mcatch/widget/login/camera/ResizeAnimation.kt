package com.quaribex.mcatch.widget.login.camera

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Grows or shrinks a cover of the camera preview from its present size to the cover size in
 * [imageParameters]: its height while the screen is upright, its width otherwise.
 */
class ResizeAnimation(
    private val view: View,
    private val imageParameters: ImageParameters?
) : Animation() {

    private val portrait = imageParameters?.isPortrait() ?: true
    private val startSize = if (portrait) view.height else view.width
    private val endSize = if (portrait) imageParameters?.mCoverHeight ?: startSize
    else imageParameters?.mCoverWidth ?: startSize

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val size = (startSize + (endSize - startSize) * interpolatedTime).toInt()
        val params = view.layoutParams ?: return
        if (portrait) params.height = size else params.width = size
        view.layoutParams = params
    }

    override fun willChangeBounds(): Boolean = true
}
