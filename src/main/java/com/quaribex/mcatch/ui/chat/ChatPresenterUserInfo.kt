/*
 * Maps a Rong conversation to the two ids getUserInfoData takes, a user id and a group id,
 * according to the conversation type.
 */
package com.quaribex.mcatch.ui.chat

import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter
import io.rong.imlib.model.Conversation

/**
 * Asks for the short profile of a conversation's target, as the conversation list shows it: for
 * a group, the signed-in user's profile with the group's name; for a private chat, the other
 * user's. The answer comes back through ChatView.onUserInfo with the conversation.
 */
fun ChatPresenter.getUserInfo(conversation: Conversation, isRefresh: Boolean) {
    if (conversation.conversationType == Conversation.ConversationType.GROUP) {
        // A missing or non-numeric stored user_id becomes 0. targetId must be numeric in both
        // branches, or toInt() throws NumberFormatException.
        getUserInfoData(SPUtil.getString("user_id", "0")?.toIntOrNull() ?: 0,
            conversation.targetId.toInt(), conversation, isRefresh)
    } else {
        // Group id 0 for a one-to-one conversation.
        getUserInfoData(conversation.targetId.toInt(), 0, conversation, isRefresh)
    }
}
