package com.quaribex.mcatch.mvp.view.history

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.BrowseMeUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean

/**
 * A likes/visits page of the History tab, fed by HistoryLikePresenter.
 */
interface HistoryLikeView : BaseView {

    /** A page of the users I liked or visited. */
    fun getMyLikeUserList(myBrowseUserRecodeListBean: MyBrowseUserRecodeListBean)

    /** A page of the users who liked or visited me. */
    fun getLikeMeUserList(browseMeUserRecodeListBean: BrowseMeUserRecodeListBean)

    /** A VIP purchase was reported to the server. */
    fun paySuccess()

    /** The record [id] was deleted on the server. */
    fun deleteRecodeSuccess(id: Int)
}
