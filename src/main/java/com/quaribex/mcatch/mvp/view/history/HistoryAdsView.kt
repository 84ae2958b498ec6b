package com.quaribex.mcatch.mvp.view.history

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.LookMeUserCardListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MeLookUserFootBean

/**
 * An ads page of the History tab, fed by HistoryAdsPresenter.
 */
interface HistoryAdsView : BaseView {

    /** A page of my ads that other users viewed. */
    fun getLookMeCardList(lookMeUserCardListBean: LookMeUserCardListBean)

    /** A page of the ads I viewed. */
    fun getMeLookCardList(meLookUserFootBean: MeLookUserFootBean)

    /** A page of the users who viewed my ads. */
    fun getLookMeCardUserList(lookMeUserFootBean: LookMeUserFootBean)

    /** A VIP purchase was reported to the server. */
    fun paySuccess()

    /** The row at [position] was deleted on the server. */
    fun deleteSuccess(position: Int)
}
