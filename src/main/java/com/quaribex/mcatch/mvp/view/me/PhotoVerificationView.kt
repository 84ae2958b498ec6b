/*
 * Success and failure callbacks for photo verification.
 */
package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView

/**
 * Photo verification screen, fed by VerificationPhotoPresenter.
 */
interface PhotoVerificationView : BaseView {

    fun verificationSuccess()

    /**
     * errorMsg is the text to show for the failure.
     */
    fun verificationFailed(errorMsg: String)
}
