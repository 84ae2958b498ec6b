/*
 * Binds each stored conversation row to the chat list item: avatar, name, last message, unread
 * badge and a read-state icon. Each shown/hidden view is set explicitly in both branches, because
 * BaseQuickAdapter reuses holders and a view left alone would keep the state of the row it showed
 * before.
 */
package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.db.entity.ChatConversationsEntity
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ChatListAdapter :
    BaseQuickAdapter<ChatConversationsEntity, BaseViewHolder>(R.layout.item_chat_list) {
    override fun convert(helper: BaseViewHolder, item: ChatConversationsEntity) {
        val view = helper.getView<SimpleDraweeView>(com.mixy.personals.R.id.mAvatarSdv)
        //群聊不显示在线图标
        if (item.conversationType == Conversation.ConversationType.GROUP.value) {
            helper.setVisible(R.id.mChatlineIv, false)
        } else {
            helper.setVisible(R.id.mChatlineIv, true)
        }

        // A null or empty URL gets a bundled picture only for private and group conversations, the
        // default avatar or the group avatar. Every other case passes the URL straight to
        // setImageURI.
        val portraitUrl = item.portraitUrl
        if ((portraitUrl == null || portraitUrl.isEmpty()) && item.conversationType == Conversation.ConversationType.PRIVATE.value) {
            view.setActualImageResource(R.mipmap.avatar_default)
        } else if ((portraitUrl == null || portraitUrl.isEmpty()) && item.conversationType == Conversation.ConversationType.GROUP.value) {
            view.setActualImageResource(R.mipmap.avatar_group)
        } else {
            view.setImageURI(item.portraitUrl)
        }

        helper.setText(R.id.mNameTv, item.senderUserName ?: "")
        helper.setText(R.id.mMessageTv, item.latestMessage)
        // The count is held as a string, and an empty string or zero hides the badge. Counts above
        // 99 are capped in the label: 150 shows "+99", while 42 shows "42".
        if (item.unreadMessageCount.isNotEmpty() && item.unreadMessageCount.toInt() != 0) {
            helper.setVisible(com.mixy.personals.R.id.unReadCountTv, true)
            if (item.unreadMessageCount.toInt() > 99) {
                helper.setText(com.mixy.personals.R.id.unReadCountTv, "+99")
            } else {
                helper.setText(com.mixy.personals.R.id.unReadCountTv, item.unreadMessageCount.toString())
            }
        } else {
            helper.setVisible(com.mixy.personals.R.id.unReadCountTv, false)
        }
        // The read or unread marker appears only when the latest message's sentStatus equals
        // RECEIVED and the stored flag "isvip" is true. Otherwise the icon is hidden. isRead
        // chooses icon_chat_read over icon_chat_unread.
        if (Message.SentStatus.RECEIVED.value == item.sentStatus && SPUtil.getBoolean("isvip")) {
            if (item.isRead) {
                helper.setVisible(R.id.mMessageStateIv, true)
                helper.setImageResource(
                    R.id.mMessageStateIv,
                    R.mipmap.icon_chat_read
                )
            } else {
                helper.setVisible(R.id.mMessageStateIv, true)
                helper.setImageResource(
                    R.id.mMessageStateIv,
                    R.mipmap.icon_chat_unread
                )
            }
        } else {
            helper.setVisible(R.id.mMessageStateIv, false)
        }
    }
}
