/*
 * Callbacks for the chat tab, one for each server answer; the notification setting has separate
 * success and failure callbacks.
 */
package com.quaribex.mcatch.mvp.view.chat

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import io.rong.imlib.model.Conversation

/** The chat tab: my matches strip, conversation rows, the "who can chat me" setting, VIP purchase. */
interface ChatView : BaseView {
    /**
     * A page of my matches for the strip.
     */
    fun onMatchUserListData(matchUserBean: MatchUserBean)

    /** The short profile of a conversation's target, handed back with its conversation. */
    fun onUserInfo(simplePersonalBean: SimplePersonalBean, conversation: Conversation, isRefresh: Boolean)

    /**
     * The conversation rows to show.
     */
    fun onChatHistoryList(chatHistoryListBeans: MutableList<ChatHistoryListBean>)

    /**
     * The "who can chat me" setting was stored.
     */
    fun onSettingNotificationSuccess()

    /**
     * The setting change did not go through.
     */
    fun onSettingNotificationFailed()

    /**
     * A purchase was accepted.
     */
    fun paySuccess()
}
