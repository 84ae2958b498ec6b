package com.quaribex.mcatch.mvp.view.home

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean

/**
 * The people list of the Home tab, fed by HomeUserListPresenter.
 */
interface HomeListView : BaseView {

    /** One page of users. */
    fun respUserList(homeUserListBean: HomeUserListBean)

    /** A purchase was reported to the server and accepted. */
    fun paySuccess()

    /** Which paid list filters are bought. */
    fun checkHomeListPayResult(homeFilterCheckPayBean: HomeFilterCheckPayBean)
}
