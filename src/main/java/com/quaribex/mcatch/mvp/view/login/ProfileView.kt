package com.quaribex.mcatch.mvp.view.login

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.UserLoginResp

/**
 * Registration profile step, fed by ProfilePresenter.
 */
interface ProfileView : BaseView {

    /** A step finished without data to hand on. */
    fun onSuccess()

    /** Registration (or the login after it) succeeded; [loginResp] holds the new session. */
    fun onSuccess(loginResp: UserLoginResp)
}
