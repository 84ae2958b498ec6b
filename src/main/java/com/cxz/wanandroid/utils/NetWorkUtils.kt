/*
 * Asks ConnectivityManager whether the active network is connected.
 */
package com.cxz.wanandroid.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {

    /**
     * True when the device has a connected network.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        // Also false when no service is returned or no network is active.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
