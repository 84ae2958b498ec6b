/*
 * Room entity keeping one row per targetId (the primary key) with that conversation's latest
 * message, sender, send status, time and unread count, which is stored as text.
 */
package com.quaribex.mcatch.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ChatConversationsEntity(
    var portraitUrl: String,
    var conversationType: Int,
    var senderUserName: String,
    var latestMessage: String,
    var unreadMessageCount: String,
    var sentStatus: Int,
    var sentTime: Long,
    @PrimaryKey()
    var targetId: String,
    var isRead: Boolean,
    var latestMessageId: Int,
)
