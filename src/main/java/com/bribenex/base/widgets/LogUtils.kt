/*
 * Writes debug and error lines to logcat at their levels; a null message is logged as the text
 * "null".
 */
package com.bribenex.base.widgets

import android.util.Log

/**
 * App log under one tag.
 */
object LogUtils {

    private const val TAG = "Mixy"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
