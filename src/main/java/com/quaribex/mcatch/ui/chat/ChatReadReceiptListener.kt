package com.quaribex.mcatch.ui.chat

import com.bribenex.base.common.EventConfig

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Read receipt listener for chat messages
 * Handles delivery and read status confirmations from Rong IM
 */
class ChatReadReceiptListener : RongIMClient.ReadReceiptListener {

    /**
     * Called when a read receipt is received
     */
    override fun onReadReceiptReceived(message: Message) {
        // Post sticky event 14
        EventBus.getDefault().postSticky(EventConfig(14))
    }

    /**
     * Called when a message receipt response arrives
     * Empty implementation for this use case
     */
    override fun onMessageReceiptResponse(
        conversationType: Conversation.ConversationType?,
        targetId: String?,
        messageUId: String?,
        respondUserIds: HashMap<String?, Long?>?
    ) {
        // No specific operation required for message receipt response
    }

    /**
     * Called when message receipt request is received
     */
    override fun onMessageReceiptRequest(
        conversationType: Conversation.ConversationType?,
        targetId: String?,
        messageUId: String?
    ) {
        // Post sticky event 14
        EventBus.getDefault().postSticky(EventConfig(14))
    }
}
