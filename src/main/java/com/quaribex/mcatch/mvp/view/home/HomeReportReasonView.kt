package com.quaribex.mcatch.mvp.view.home

import com.bribenex.base.presenter.view.BaseView

/**
 * The report screen (a user or an ad), fed by HomeReportReasonPresenter.
 */
interface HomeReportReasonView : BaseView {

    /** The report about [userId] (or the ad with that id) was recorded. */
    fun reportSuccess(userId: Int)

    /** The report was refused with this message. */
    fun reportError(errorMsg: String)
}
