/*
 * Changes a password in two ways that share the same view callbacks: resetPassword sends the old
 * and new passwords through MeServiceImpl, while submitNewPassword sends an email and a new
 * password through UserServiceImpl. Both skip everything when checkNetWork() is false, and both
 * hide loading after reporting the result.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.rx.BaseException
import com.quaribex.mcatch.data.repository.UserRepository
import com.quaribex.mcatch.service.impl.UserServiceImpl
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.me.ResetPasswordView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ResetPasswordPresenter @Inject constructor() : BasePresenter<ResetPasswordView>() {
    @Inject
    lateinit var meServiceImpl: MeServiceImpl


    /**
     * The failure message is the raw throwable message, which may be null.
     */
    @SuppressLint("CheckResult")
    fun resetPassword(
        oldPsd: String,
        newPsd: String
    ) {
        if (!checkNetWork()) return
        mView.showLoading()
        meServiceImpl.changePsd(oldPsd, newPsd)
            .compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
            .ioToUI().subscribe(Consumer {
                mView.onResetPasswordSuccess()
                mView.hideLoading()
            }, Consumer {
                mView.onResetPasswordFailed(it.message)
                mView.hideLoading()
            })
    }

    /** Forgot-password path: sets the new password of the email that checkEmailForget accepted. */
    @SuppressLint("CheckResult")
    fun submitNewPassword(email: String, newPsd: String) {
        if (!checkNetWork()) return
        mView.showLoading()
        // The user service is built per call rather than injected, so its userRepository is
        // assigned here before submitNewPsw runs.
        UserServiceImpl().apply { userRepository = UserRepository() }.submitNewPsw(email, newPsd)
            .compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
            .ioToUI().subscribe(Consumer {
                mView.onResetPasswordSuccess()
                mView.hideLoading()
            }, Consumer {
                // A BaseException supplies errorMsg; any other throwable falls back to its
                // message.
                mView.onResetPasswordFailed((it as? BaseException)?.errorMsg ?: it.message)
                mView.hideLoading()
            })
    }
}
