/*
 * Checks the user's current password with the server and tells MyVerifyPasswordView whether the
 * check passed.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.me.MyVerifyPasswordView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

class MyVerifyPasswordPresenter @Inject constructor() : BasePresenter<MyVerifyPasswordView>() {
    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    /**
     * Returns without showing loading when checkNetWork() is false. On success the view hears
     * onVerifySuccess before loading is hidden. On failure the throwable is passed to netException
     * together with the view, and no verify-specific failure callback is made.
     */
    @SuppressLint("CheckResult")
    fun verifyPassword(psd: String) {
        if (!checkNetWork()) return
        mView.showLoading()
        meServiceImpl.checkPsd(psd)
            .compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
            .ioToUI().subscribe(Consumer {
                mView.onVerifySuccess()
                mView.hideLoading()
            }, Consumer {
                netException(it, mView)
                mView.hideLoading()
            })
    }

}
