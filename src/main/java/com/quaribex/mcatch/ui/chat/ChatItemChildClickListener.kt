/*
 * Handles taps on the delete button and the body of one row in the conversation list, with each
 * row found by position in chatFragment.mConversations. A delete tap runs on an IO coroutine: it
 * turns the stored type into a Rong IM conversation type, asks the fragment to delete the
 * conversation, then removes the matching local database record by targetId. A row tap first
 * starts ChatRoomActivity with extras read from that entry. It then clears the conversation and
 * sends a read receipt on an IO coroutine. Private chats also save the peer's user info locally
 * and redraw the row on the main thread.
 */
package com.quaribex.mcatch.ui.chat

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.UserInfoEntity

import io.rong.imlib.model.Conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Click listener for chat item child views (delete button and item view)
 * Handles user interactions for conversation management and navigation
 */
class ChatItemChildClickListener(private val chatFragment: ChatFragment) : BaseQuickAdapter.OnItemChildClickListener {
    /**
     * position indexes chatFragment.mConversations.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Only the delete button and the item view are handled; taps on any other child id do
        // nothing.
        when (view.id) {
            R.id.btnDelete -> {
                // Delete conversation when delete button is clicked
                CoroutineScope(Dispatchers.IO).launch {
                    val catchDatabase = CatchDatabase.getInstance(chatFragment.mActivity.applicationContext)
                    val chatConversationsDao = catchDatabase.getChatConversations()
                    // Converts the integer type stored on the list entry back into the Rong IM
                    // enum that deleteConversation expects.
                    val conversationType = Conversation.ConversationType.setValue(
                        chatFragment.mConversations[position].conversationType
                    )

                    // Delete the conversation and its local record
                    chatFragment.deleteConversation(
                        conversationType,
                        chatFragment.mConversations[position].targetId,
                        position
                    )
                    // This runs after deleteConversation on the same coroutine, so the local
                    // record is removed only once that call returns without throwing.
                    chatConversationsDao.deleteTargetIdsConversation(
                        chatFragment.mConversations[position].targetId
                    )
                }
            }

            R.id.mItemView -> {
                // Navigate to chat room when conversation item is clicked
                val intent = Intent(chatFragment.mActivity, ChatRoomActivity::class.java)

                // Only the stored value of GROUP takes this branch; every other type value, not
                // just PRIVATE, takes the private branch below.
                if (chatFragment.mConversations[position].conversationType == Conversation.ConversationType.GROUP.value) {
                    // Handle group chat
                    intent.putExtra(
                        "targetId",
                        chatFragment.mConversations[position].targetId.toInt()
                    )
                    // The same targetId is passed twice, as an Int under "targetId" and as the raw
                    // string here. For example, "1024" gives 1024 and "1024". The toInt call above
                    // throws NumberFormatException if targetId is not a plain decimal integer, and
                    // the activity is then not started.
                    intent.putExtra(
                        "usersIds",
                        chatFragment.mConversations[position].targetId
                    )
                    intent.putExtra(
                        "usersName",
                        chatFragment.mConversations[position].senderUserName
                    )
                    intent.putExtra(
                        "latestMessageId",
                        chatFragment.mConversations[position].latestMessageId
                    )
                    intent.putExtra("isGroupChat", true)
                    // The activity starts before the IO work is launched, so opening the chat room
                    // does not wait for the clear or receipt calls.
                    chatFragment.startActivity(intent)

                    // Clear conversation and send read receipt
                    CoroutineScope(Dispatchers.IO).launch {
                        chatFragment.clearConversation(
                            Conversation.ConversationType.GROUP,
                            chatFragment.mConversations[position].targetId
                        )
                        // The entry's sentTime is passed as the time for the read receipt.
                        chatFragment.sendReadReceiptMessage(
                            Conversation.ConversationType.GROUP,
                            chatFragment.mConversations[position].targetId,
                            chatFragment.mConversations[position].sentTime
                        )
                    }
                } else {
                    // Handle private chat
                    intent.putExtra(
                        "targetId",
                        chatFragment.mConversations[position].targetId.toInt()
                    )
                    intent.putExtra(
                        "usersIds",
                        chatFragment.mConversations[position].targetId
                    )
                    intent.putExtra(
                        "usersName",
                        chatFragment.mConversations[position].senderUserName
                    )
                    intent.putExtra(
                        "latestMessageId",
                        chatFragment.mConversations[position].latestMessageId
                    )
                    intent.putExtra("isGroupChat", false)
                    // The private branch builds the same extras as the group branch except for
                    // isGroupChat being false.
                    chatFragment.startActivity(intent)

                    // Save user info to local database and handle conversation
                    CoroutineScope(Dispatchers.IO).launch {
                        val catchDatabase = CatchDatabase.getInstance(chatFragment.mActivity)
                        val userInfoDao = catchDatabase.getUserInfo()
                        // Stores the peer's targetId, portraitUrl and senderUserName as a
                        // UserInfoEntity before the conversation is cleared.
                        userInfoDao.insertUserInfo(
                            UserInfoEntity(
                                chatFragment.mConversations[position].targetId,
                                chatFragment.mConversations[position].portraitUrl,
                                chatFragment.mConversations[position].senderUserName
                            )
                        )

                        chatFragment.clearConversation(
                            Conversation.ConversationType.PRIVATE,
                            chatFragment.mConversations[position].targetId
                        )

                        chatFragment.sendReadReceiptMessage(
                            Conversation.ConversationType.PRIVATE,
                            chatFragment.mConversations[position].targetId,
                            chatFragment.mConversations[position].sentTime
                        )

                        // Update UI on main thread
                        withContext(Dispatchers.Main) {
                            // Adapter updates must run on the main thread, so this switches back
                            // from IO; only the private branch refreshes the row after clearing.
                            chatFragment.mChatListAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
