package com.quaribex.mcatch.ui.chat

import com.bribenex.base.widgets.LogUtils

import io.rong.imlib.RongIMClient

/**
 * Connection status logger for Rong IM
 * Logs connection state changes for debugging and monitoring purposes
 */
object ConnectionStatusLogger : RongIMClient.ConnectionStatusListener {

    /**
     * Called when connection status changes
     * Logs different connection states with appropriate messages
     */
    override fun onChanged(connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus) {
        // Matches the raw int value rather than enum constants. -1 is the only negative case, and
        // any value not listed logs nothing.
        when (connectionStatus.value) {
            0 -> {
                LogUtils.d("Connect Success.") // Connection established successfully
            }

            1 -> {
                LogUtils.d("Connecting") // Attempting to connect
            }

            2 -> {
                LogUtils.d("Disconnected") // Connection lost
            }

            3 -> {
                LogUtils.d("Login on the other device, and be kicked offline.") // User logged in on another device
            }

            -1 -> {
                LogUtils.d("Network is unavailable.") // No network connection
            }

            4 -> {
                LogUtils.d("Token incorrect.") // Invalid token
            }

            5 -> {
                LogUtils.d("Server invalid.")
            }

            6 -> {
                LogUtils.d("User blocked by admin") // User account has been blocked
            }
        }
    }
}
