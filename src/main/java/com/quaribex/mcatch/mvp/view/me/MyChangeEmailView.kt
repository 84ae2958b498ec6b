package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView

/**
 * The change-email screen, fed by MyChangeEmailPresenter.
 */
interface MyChangeEmailView : BaseView {

    /** The account's login email is the new one now. */
    fun changeEmailSuccess()
}
