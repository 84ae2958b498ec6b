package com.quaribex.mcatch.widget.login.camera

import kotlin.math.abs

/**
 * Sizes and orientations of the camera screen: the preview's size, the rotations of the display
 * and of the preview, and the size of the two dark covers that mask the preview down to a
 * square.
 */
class ImageParameters {

    /** Rotation applied to the camera preview (Camera.setDisplayOrientation), in degrees. */
    var mDisplayOrientation: Int = 0

    /** Rotation of the screen (0, 90, 180, 270 degrees). */
    var mLayoutOrientation: Int = 0

    var mCoverHeight: Int = 0
    var mCoverWidth: Int = 0
    var mPreviewHeight: Int = 0
    var mPreviewWidth: Int = 0

    /** True while the screen is upright (rotation 0 or 180). */
    fun isPortrait(): Boolean = mLayoutOrientation == 0 || mLayoutOrientation == 180

    /**
     * Size of each of the two covers that leave a square in the middle of the preview: half of
     * the difference between the preview's long and short side.
     */
    fun calculateCoverWidthHeight(): Int = abs(mPreviewHeight - mPreviewWidth) / 2
}
