/*
 * Reports a completed Google Play purchase to the me service: the package, product id, purchase
 * token, amount, type and order number. A loading indicator is shown around the call. On success
 * the view gets paySuccess; on error the exception goes to netException together with the view.
 * Loading is hidden in both callbacks.
 */
package com.quaribex.mcatch.mvp.presenter

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.MyVipCenterView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class MyVipCenterPresenter @Inject constructor() : BasePresenter<MyVipCenterView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @SuppressLint("CheckResult")
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String) {
        if (!checkNetWork()) {
            return
        }
        // Loading is shown only after the network check passes, so it appears only for requests
        // that are actually sent, and both callbacks below hide it again.
        mView.showLoading()
        meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            mView.paySuccess()
                            mView.hideLoading()
                        },
                        { e: Throwable ->
                            e.netException(mView)
                            mView.hideLoading()
                        }
                )
    }

}
