/*
 * Callbacks for the chat room screen, one for each kind of server answer.
 */
package com.quaribex.mcatch.mvp.view.chat

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.BlackUserBean
import com.quaribex.mcatch.data.protocal.bean.OnlineStatusBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import io.rong.imlib.model.Message

/** The custom chat room: senders' profiles, online state, report/block, VIP purchase. */
interface ChatRoomView : BaseView {
    /**
     * A sender's short profile, handed back with the message it belongs to, its type, and whether
     * the list should scroll to the top.
     */
    fun onUserInfo(userId: Int, simplePersonalBean: SimplePersonalBean, message: Message, type: Int,
                   isScrollTopPosition: Boolean)

    /**
     * The online state of several users in one answer.
     */
    fun onUsersOnlineStatus(usersOnlineStatus: List<OnlineStatusBean>)

    fun onReportSuccess()

    fun paySuccess()

    /**
     * The block was accepted; the bean describes the blocked user.
     */
    fun blackUserSuccess(blackUserBean: BlackUserBean)
}
