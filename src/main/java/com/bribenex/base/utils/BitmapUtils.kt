/*
 * Rotates a bitmap around its centre into a new bitmap, and passes null and whole turns through
 * unchanged.
 */
package com.bribenex.base.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {

    /**
     * A copy of the bitmap turned by the given degrees (clockwise for positive values). 0 degrees
     * returns the bitmap itself.
     */
    @JvmStatic
    fun rotate(bitmap: Bitmap?, degrees: Int): Bitmap? {
        // A whole turn, such as 360 or -720, needs no copy, so the caller gets back the same
        // instance.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.setRotate(degrees.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
