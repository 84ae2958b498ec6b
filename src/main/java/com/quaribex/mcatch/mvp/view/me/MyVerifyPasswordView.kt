package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView

/**
 * The enter-your-password screen, fed by MyVerifyPasswordPresenter.
 */
interface MyVerifyPasswordView : BaseView {

    /** The password typed is the account's password. */
    fun onVerifySuccess()
}
