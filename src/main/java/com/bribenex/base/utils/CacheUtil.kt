/*
 * Finds the app's cache directory and creates it, or a named sub folder, when missing. The
 * external cache is used when mounted and present, the internal one otherwise.
 */
package com.bribenex.base.utils

import android.content.Context
import android.os.Environment
import java.io.File

object CacheUtil {

    /**
     * The app's cache directory, or its sub directory `type` when given (created if missing).
     * The external cache is used when mounted, the internal one otherwise.
     */
    @JvmStatic
    fun getCacheDirectory(context: Context, type: String?): File {
        var base: File? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            base = context.externalCacheDir
        }
        // externalCacheDir may still be null when storage is mounted, so this check covers that
        // case too.
        if (base == null) {
            base = context.cacheDir
        }
        if (type.isNullOrEmpty()) {
            if (!base!!.exists()) {
                base.mkdirs()
            }
            return base!!
        }
        // For example, type "images" gives <cache>/images.
        val dir = File(base, type)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
