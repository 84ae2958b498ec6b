/*
 * Pairs a Bitmap with an Int type code; both fields are reassignable.
 */
package com.quaribex.mcatch.data.protocal.entity

import android.graphics.Bitmap

data class CropBitmapEntity(var bitmap: Bitmap, var type:Int)
