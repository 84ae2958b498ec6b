package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView

/**
 * The feedback screen, fed by FeedbackPresenter.
 */
interface FeedbackView : BaseView {

    /** The server stored the feedback. */
    fun onFeedbackSuccess()
}
