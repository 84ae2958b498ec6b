package com.quaribex.mcatch.mvp.view.login

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.UserLoginResp

/**
 * Login / sign-up screen, fed by LoginPresenter. Errors come through BaseView.onError.
 */
interface LoginView : BaseView {

    /** The server accepted the login; [loginResp] carries user id, token, sex and seeking. */
    fun onLoginSuccess(loginResp: UserLoginResp)

    /**
     * The e-mail is free for a new account; the arguments are the ones given to
     * checkEmailIsExist, handed back unchanged so the screen can go on with registration.
     */
    fun onCheckEmailSuccess(username: String, password: String, fb_userid: String?)
}
