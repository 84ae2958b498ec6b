/*
 * Handles the result of a keyword conversation search. A null or empty result shows the fragment's
 * empty view on the chat list. Otherwise each result's conversation is handed to the fragment on
 * the io scheduler. Group conversations are turned directly into a SimplePersonalBean for
 * setConversationsData, while other types go through the presenter's getUserInfoData keyed by
 * target id. Every call carries a flag that is true only for the final result, which marks the end
 * of the batch.
 */
package com.quaribex.mcatch.ui.chat

import android.annotation.SuppressLint
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.SearchConversationResult

class SearchKeyConversationsCallback(val fragment: ChatFragment) :
    RongIMClient.ResultCallback<List<SearchConversationResult>>() {

    @SuppressLint("CheckResult")
    override fun onSuccess(results: List<SearchConversationResult>?) {
        if (results.isNullOrEmpty()) {
            fragment.mChatListAdapter.setEmptyView(fragment.mChatEmptyView)
        } else {
            // The list is wrapped in a Flowable so the per-conversation loop runs on the io
            // scheduler rather than on the thread delivering the callback.
            Flowable.just(results)
                .observeOn(Schedulers.io())
                .subscribe(Consumer {
                    it?.forEachIndexed { i, searchConversationResult ->
                        searchConversationResult.conversation.let { conversation ->
                            if (conversation.conversationType == Conversation.ConversationType.GROUP) {
                                // Groups need no user lookup: the bean is built from the
                                // conversation's own title, portrait URL and objectName, with
                                // zeros and false for the remaining fields.
                                val bean =
                                    SimplePersonalBean(
                                        conversation.conversationTitle,
                                        conversation.portraitUrl,
                                        conversation.objectName,
                                        0,
                                        0,
                                        false
                                    )
                                // With three results, only index 2 passes true here.
                                fragment.setConversationsData(conversation, bean, i == (results.size - 1))
                            } else {
                                // The target id is parsed as an Int and passed first, with 0
                                // second.
                                fragment.mPresenter.getUserInfoData(
                                    conversation.targetId.toInt(),
                                    0,
                                    conversation,
                                    i == (results.size - 1)
                                )
                            }
                        }
                    }
                }, Consumer { it.printStackTrace() })
            // This runs right after subscribe returns, without waiting for the io work to finish.
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                .finishLoadMoreWithNoMoreData()
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {

    }
}
