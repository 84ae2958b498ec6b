/*
 * Send callback for read receipts that logs the error code's message on failure and ignores attach
 * and success events.
 */
package com.quaribex.mcatch.ui.chat

import com.bribenex.base.widgets.LogUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class SendReadReceiptCallback : IRongCallback.ISendMessageCallback {
    override fun onError(p0: Message, p1:
    RongIMClient.ErrorCode) {
        LogUtils.e("errorCode=${p1.message}")

    }

    override fun onAttached(p0: Message) {

    }

    override fun onSuccess(p0: Message) {

    }
}
