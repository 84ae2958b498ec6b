/*
 * Sends a new email address through MeServiceImpl and reports the outcome to MyChangeEmailView,
 * keeping a loading state shown for the whole request.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.me.MyChangeEmailView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

/**
 * 修改邮箱
 */
class MyChangeEmailPresenter @Inject constructor() : BasePresenter<MyChangeEmailView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @SuppressLint("CheckResult")
    fun changeEmail(email: String) {
        if (!checkNetWork())
            return
        mView.showLoading()
        meServiceImpl.changeEmail(email)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.changeEmailSuccess()
                mView.hideLoading()
            }, {
                it.netException(mView)
                // hideLoading runs on both the success and error paths, so the indicator shown
                // before the request is cleared either way.
                mView.hideLoading()
            })
    }
}
