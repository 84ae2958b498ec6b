/*
 * Logs each RongIM connection status change as a debug line and takes no other action; values
 * outside -1 to 6 fall through silently.
 */
package com.quaribex.mcatch.ui.chat

import com.bribenex.base.widgets.LogUtils
import io.rong.imlib.RongIMClient

/**
 *
 * 连接连接信息监听
 */

object ChatRoomConnectionStatusListener : RongIMClient.ConnectionStatusListener {
    override fun onChanged(connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus) {
        // Matches on the raw numeric value rather than the enum constant, so these codes must
        // follow the SDK's numbering; for example, 3 logs the kicked-offline message.
        when (connectionStatus.value) {
            -1 // 网络不可用。
            -> LogUtils.d("Network is unavailable.")
            0 // 连接成功。
            -> LogUtils.d("Connect Success.")
            1 // 连接中。
            -> LogUtils.d("Connecting")
            2 // 断开连接。
            -> LogUtils.d("Disconnected")
            3 // 用户账户在其他设备登录，本机会被踢掉线
            -> LogUtils.d("Login on the other device, and be kicked offline.")
            4 // Token 错误。
            -> LogUtils.d("Token incorrect.")
            5 // 未知服务器。
            -> LogUtils.d("Server invalid.")
            6 // 用户被封禁。
            -> LogUtils.d("User blocked by admin")
            else -> {
            }
        }
    }
}
