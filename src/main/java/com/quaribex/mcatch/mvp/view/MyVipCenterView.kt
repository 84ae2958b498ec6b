package com.quaribex.mcatch.mvp.view

import com.bribenex.base.presenter.view.BaseView

/**
 * The VIP centre, fed by MyVipCenterPresenter.
 */
interface MyVipCenterView : BaseView {

    /** The server has accepted a VIP purchase (googlePay). */
    fun paySuccess()
}
