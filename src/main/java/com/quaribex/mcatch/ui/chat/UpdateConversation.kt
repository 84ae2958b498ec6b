/*
 * Streams a conversation list through a channel to a consumer coroutine that requests user info
 * from the fragment's presenter for each conversation. The returned Deferred completes once the
 * channel has been closed and drained.
 */
package com.quaribex.mcatch.ui.chat

import com.bribenex.base.utils.SPUtil
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

fun updateConversation(
    fragment: ChatFragment,
    conversations: MutableList<Conversation>,
    GlobalScope: CoroutineScope
): Deferred<Unit> {
    // One coroutine feeds the conversations into the channel, the other requests user info for each
    val channel = Channel<Conversation>()
    GlobalScope.launch {
        conversations.forEach {
            channel.send(it)
        }
        // Closing ends the for loop below; otherwise the async block would keep waiting and the
        // Deferred would never complete.
        channel.close()
    }
    return GlobalScope.async {
        for (conversation in channel) {
            if (conversation.conversationType == Conversation.ConversationType.GROUP) {
                // For groups the stored user_id goes first, falling back to 0, and the target id
                // second.
                fragment.mPresenter.getUserInfoData(
                    SPUtil.getString("user_id", "0")?.toInt() ?: 0,
                    conversation.targetId.toInt(),
                    conversation,
                    conversation.latestMessage == conversations[conversations.size - 1].latestMessage
                )
            } else {
                fragment.mPresenter.getUserInfoData(
                    conversation.targetId.toInt(),
                    0,
                    conversation,
                    conversation.latestMessage == conversations[conversations.size - 1].latestMessage
                )
            }
        }
    }
}
