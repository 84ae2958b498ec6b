package com.quaribex.mcatch.mvp.view.home

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.bean.OpenChatResultBean

/**
 * The swipe-card stack of the Home tab, fed by HomeUserCardsPresenter.
 */
interface HomeCardView : BaseView {

    /** A new stack of cards (the whole page replaces the old one). */
    fun respUserList(homeUserListBean: HomeUserListBean)

    /** The answer to a like / pass of the card [listBean]; is_likeEach 1 means a match. */
    fun onIndexLikeResult(indexLikeBean: IndexLikeBean, listBean: HomeUserListBean.ListBean)

    /** A block was accepted by the server. */
    fun onReportSuccess()

    /** The server opened the chat with [userId]; the conversation may start. */
    fun onOpenChatResult(openChatResultBean: OpenChatResultBean, userId: Int, nikeName: String)

    /** A purchase was reported to the server and accepted. */
    fun paySuccess()

    /** Whether [userId] accepts my messages (status 1). */
    fun canMessageStatusSuccess(nikeName: String, userId: Int, canMessageBean: CanMessageBean)

    /** Which paid list filters are bought. */
    fun checkHomeListPay(homeFilterRespBean: HomeFilterCheckPayBean)
}
