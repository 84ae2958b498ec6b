/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.quaribex.mcatch.im.util

import android.util.Log

/**
 * Debug logging for the app (IM connection state, server touch, recording).
 */
object LogUtil {

    private const val TAG = "mcatch"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
