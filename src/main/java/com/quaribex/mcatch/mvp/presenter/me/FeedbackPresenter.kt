/*
 * Feedback presenter with one call: it shows a loading dialog and sends the email and text. On
 * either outcome it hides the dialog first, then reports success or hands the error to
 * netException.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.me.FeedbackView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

/**
 * Sends the feedback the user wrote.
 */
class FeedbackPresenter @Inject constructor() : BasePresenter<FeedbackView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    /** Sends [content] with the [email] to answer to; a refusal shows the server's message. */
    @SuppressLint("CheckResult")
    fun feedback(email: String, content: String) {
        // Without network the call stops here, before any dialog is shown.
        if (!checkNetWork()) return
        mView.showLoading()
        meServiceImpl.feedback(email, content)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    // Hiding comes before the success callback so the dialog is gone when the
                    // screen reacts.
                    mView.hideLoading()
                    mView.onFeedbackSuccess()
                }, {
                    // The dialog is hidden on failure too, so it cannot stay on screen.
                    mView.hideLoading()
                    it.netException(mView)
                })
    }
}
