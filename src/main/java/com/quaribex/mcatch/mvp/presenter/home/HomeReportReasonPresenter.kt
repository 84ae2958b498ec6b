/*
 * Sends reports about a user or an ad through the home service and reports the outcome to the
 * view. Both methods skip the request when offline and show loading before subscribing. Each
 * callback hides the loading state first, and on success the reported id is handed back through
 * reportSuccess.
 */
package com.quaribex.mcatch.mvp.presenter.home

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.rx.BaseException
import com.quaribex.mcatch.mvp.view.home.HomeReportReasonView
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import javax.inject.Inject

class HomeReportReasonPresenter @Inject constructor() : BasePresenter<HomeReportReasonView>() {
    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    @SuppressLint("CheckResult")
    fun userReport(userId: Int, reason: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        ioToUI(
            homeServiceImpl.userReport(userId, reason)
                .compose(lifecycleProvider.bindToLifecycle())
        )
            .subscribe({
                mView.hideLoading()
                mView.reportSuccess(userId)
            }, {
                mView.hideLoading()
                // A BaseException supplies its errorMsg, and any other throwable falls back to its
                // message text. This error always reaches reportError instead of going through
                // netException, which reportAds uses.
                if (it is BaseException)
                    mView.reportError(it.errorMsg)
                else mView.reportError(it.message.toString())
            })
    }

    @SuppressLint("CheckResult")
    fun reportAds(cid: Int, reason: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        ioToUI(
            homeServiceImpl.reportAds(cid, reason)
                .compose(lifecycleProvider.bindToLifecycle())
        ).subscribe({
            mView.hideLoading()
            mView.reportSuccess(cid)
        }, {
            mView.hideLoading()
            netException(it, mView)
        })
    }
}
