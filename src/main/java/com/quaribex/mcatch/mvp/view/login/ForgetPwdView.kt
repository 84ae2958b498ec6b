package com.quaribex.mcatch.mvp.view.login

import com.bribenex.base.presenter.view.BaseView

/**
 * Forgotten-password screen, fed by ForgetPwdPresenter.
 */
interface ForgetPwdView : BaseView {

    /** The server accepted the e-mail address for a password reset. */
    fun onSuccess()
}
