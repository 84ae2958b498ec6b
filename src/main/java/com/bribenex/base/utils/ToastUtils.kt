/*
 * Shows one system toast at a time, and may be called from any thread.
 */
package com.bribenex.base.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bribenex.base.common.BaseApplication

object ToastUtils {

    private var toast: Toast? = null

    /**
     * Shows a short toast with the application context, replacing the one still on screen.
     * May be called from any thread.
     */
    @JvmStatic
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposting to the main looper keeps both the toast and the field below on one thread.
            Handler(Looper.getMainLooper()).post { showToast(msg) }
            return
        }
        // Cancelling first makes a new message replace the old one instead of queueing behind it.
        toast?.cancel()
        toast = Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).apply { show() }
    }
}
