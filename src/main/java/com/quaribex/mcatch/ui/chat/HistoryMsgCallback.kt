/*
 * Receives a page of chat history from the Rong IM client and hands each message back to
 * ChatRoomActivity with a sender photo. A full page saves the last message id for the next load. A
 * short page disables pull-to-refresh and stores -1. Messages pass through a channel inside
 * runBlocking, so the calling thread waits until all of them are handled.
 */
package com.quaribex.mcatch.ui.chat

import android.annotation.SuppressLint

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.db.CatchDatabase

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel

class HistoryMsgCallback(private val activity: ChatRoomActivity) : RongIMClient.ResultCallback<List<Message>>() {
    @SuppressLint("CheckResult")
    override fun onSuccess(p0: List<Message>?) {
        if (p0?.isNotEmpty() == true) {
            // A page is treated as 20 long: 40 results keep paging open, while 13 results mean no
            // older history is left.
            if (p0.size % 20 == 0) {
                activity.mLastMessageId = p0[p0.size - 1].messageId
            } else {
                activity.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefresh).isEnabled = false
                activity.mLastMessageId = -1
            }
            runBlocking {
                val messageChannel = Channel<Message>()
                launch {
                    p0.forEach {
                        messageChannel.send(it)
                    }
                    // close the channel
                    messageChannel.close()
                }

                for (message in messageChannel) {
                    // This is true only while the page's last message is being handled.
                    activity.mIsMsgFinished = p0[p0.size - 1].messageId == message.messageId
                    // runBlocking returns only after every async block completes, and each block
                    // ends with a one-second delay.
                    async {
                        // The user's own messages, whose sender matches the stored user_id, use
                        // type 2 with an empty photo; all others use type 3.
                        when(SPUtil.getString("user_id", "") == message.senderUserId){
                            true -> {
                                activity.receiveOrSendUserInfo("", message, 2, false)
                            }
                            else -> {
                                val mCatchDatabase = CatchDatabase.getInstance(activity)
                                val userInfoEntity = mCatchDatabase.userInfo.queryUserInfo(message.senderUserId)
                                // An uncached sender is requested through the presenter, with its
                                // id parsed as an Int.
                                when (userInfoEntity) {
                                    null -> activity.mPresenter.getUserInfoData(message.senderUserId.toInt(), 0, message, 3, false)
                                    else -> activity.receiveOrSendUserInfo(userInfoEntity.photo,
                                            message, 3, false)
                                }
                            }
                        }
                        delay(1000)
                    }
                }
            }

        } else {
            activity.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefresh).isEnabled = false
            activity.checkPayToShowRead()
        }
        activity.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefresh).isRefreshing = false
    }

    /**
     * On failure the spinner stops and the stored connection flag is set to false.
     */
    override fun onError(p0: RongIMClient.ErrorCode?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefresh).isRefreshing = false
        activity.checkPayToShowRead()
        SPUtil.putBoolean("connect_success_rong_server", false)

    }
}
