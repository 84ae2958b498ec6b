/*
 * Writes a bitmap as a JPEG into the images cache folder from CacheUtil and returns the file or
 * its file Uri, for callers that need the picture on disk.
 */
package com.bribenex.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

object FileUtils {

    /**
     * Saves the bitmap as a new JPEG in the app's "images" cache directory and returns the file.
     * A null bitmap gives an empty file.
     */
    @JvmStatic
    fun getFile(bitmap: Bitmap?, context: Context): File {
        val file = File(CacheUtil.getCacheDirectory(context, "images"), "IMG_${System.currentTimeMillis()}.jpg")
        // use closes the stream even when compress throws; 90 is the JPEG quality out of 100.
        FileOutputStream(file).use { out ->
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
        }
        return file
    }

    /**
     * Saves the bitmap like getFile and returns the file:// Uri of the saved copy.
     */
    @JvmStatic
    fun getFileUri(bitmap: Bitmap?, context: Context): Uri = Uri.fromFile(getFile(bitmap, context))
}
