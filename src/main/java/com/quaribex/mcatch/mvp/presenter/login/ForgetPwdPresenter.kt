/*
 * Submits an email for password recovery and reports the outcome to the view. A loading indicator
 * is shown before the request and hidden on both the success and error paths, and errors go to
 * netException together with the view.
 */
package com.quaribex.mcatch.mvp.presenter.login

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.login.ForgetPwdView
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

class ForgetPwdPresenter @Inject constructor(): BasePresenter<ForgetPwdView>() {

    @Inject
    lateinit var userServiceImpl: UserServiceImpl

    /**
     * 检查找回密码的邮箱
     */
    @SuppressLint("CheckResult")
    fun checkEmailForget(email: String) {
        // With no network the method returns before showLoading, so there is no indicator left to
        // hide.
        if (!checkNetWork()) return
        mView.showLoading()
        userServiceImpl.checkEmailForget(email).compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.onSuccess()
                mView.hideLoading()
            }, {
                mView.hideLoading()
                netException(it, mView)
            })
    }
}
