/*
 * A success callback and a failure callback for changing the password.
 */
package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView

/**
 * Change-password screen, fed by ResetPasswordPresenter.
 */
interface ResetPasswordView : BaseView {

    /**
     * The new password was accepted.
     */
    fun onResetPasswordSuccess()

    /** [message] is the failure's text, null when it has none. */
    fun onResetPasswordFailed(message: String?)
}
