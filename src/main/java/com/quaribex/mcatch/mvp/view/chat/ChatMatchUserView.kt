/*
 * One callback: every loaded page of matches arrives through onMatchUserList.
 */
package com.quaribex.mcatch.mvp.view.chat

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean

/** My matches, page by page. */
interface ChatMatchUserView : BaseView {
    fun onMatchUserList(matchUserBean: MatchUserBean)
}
