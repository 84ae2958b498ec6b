package com.quaribex.mcatch.ui.chat

import android.annotation.SuppressLint

import com.bribenex.base.common.EventConfig
import com.bribenex.base.utils.SPUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.db.CatchDatabase

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus

/**
 * 更新会话列表
 */
class ConversationUpdateCallback internal constructor(
    private val fragment: ChatFragment, private val timeStamp: Long
) : RongIMClient.ResultCallback<List<Conversation>>() {

    @SuppressLint("CheckResult")
    override fun onSuccess(list: List<Conversation>?) {
        // Without a view the fragment has left the screen, so only the loading dialog is closed.
        if (fragment.view == null) { fragment.mLoadingDialog.cancelDialog(); return }
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        fragment.mLoadingDialog.cancelDialog()
        if (timeStamp == 0L) {
            CatchCache.unReadCount = 0
            if (list == null || list.isEmpty()) {
                val database = CatchDatabase.getInstance(fragment.mActivity.applicationContext)
                val task = database.getChatConversations().queryConversations()
                if (task == null || task.isEmpty()) {
                    fragment.mChatListAdapter.setEmptyView(fragment.mChatEmptyView)
                    // Returning here skips the unread-count event posted at the end.
                    return
                } else {
                    fragment.mConversations.clear()
                    fragment.mConversations.addAll(task)
                    fragment.mChatListAdapter.notifyDataSetChanged()
                }
            } else {
                // The last item's sentTime becomes the cursor for the next page request.
                fragment.mTimeStamp = list.last().sentTime
                runBlocking { updateConversation(fragment, list.toMutableList(), this).await() }
                // Pages appear to hold ten items, so a size that is not a multiple of ten marks
                // the end. For example, 7 items means no more data, while 20 leaves load-more
                // enabled.
                if (list.size % 10 != 0) fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        } else {
            if (list == null || list.isEmpty()) {
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            } else {
                fragment.mTimeStamp = list.last().sentTime

                // Blocks the calling thread until every conversation has been handed to the
                // presenter.
                runBlocking {
                    val channel = Channel<Conversation>()
                    launch {
                        for (conversation in list) {
                            channel.send(conversation)
                        }
                        // Closing the channel ends the receiving loop; without it runBlocking
                        // never returns.
                        channel.close()
                    }

                    async {
                        for (it in channel) {
                            if (it.conversationType == Conversation.ConversationType.GROUP) {
                                fragment.mPresenter.getUserInfoData(
                                    SPUtil.getString("user_id", "0")?.toInt() ?: 0,
                                    it.targetId.toInt(), it, it.latestMessage == list.last().latestMessage
                                )
                            } else {
                                fragment.mPresenter.getUserInfoData(
                                    it.targetId.toInt(), 0, it,
                                    it.latestMessage == list.last().latestMessage
                                )
                            }
                        }
                    }
                }
            }
        }
        EventBus.getDefault().postSticky(EventConfig(12, CatchCache.unReadCount))
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
    }
}
