/*
 * Drives an ad's detail screen: loading the ad, checking its share state, cancelling and restoring
 * its top placement, opening or checking chat with a user, fetching the chat paw count and
 * reporting Google Play purchases. Every method follows the same path. A network check returns
 * silently when it fails. An optional loading indicator is shown, then one of the injected
 * services is called. The stream is bound to the lifecycle provider, and its callbacks report to
 * mView. Errors are handed to netException with the view. Each method that shows loading hides it
 * in both its success and error callbacks.
 */
package com.quaribex.mcatch.mvp.presenter.ads

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.ads.AdsDetailView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class AdsDetailPresenter @Inject constructor() : BasePresenter<AdsDetailView>() {

    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression; how long the
     * stream runs is left to the lifecycle binding.
     */
    @SuppressLint("CheckResult")
    fun getAdsDetail(id: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        adsServiceImpl.getAdsDetail(id)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.hideLoading()
                            // Loading is hidden before the result is delivered, so
                            // onAdsDetailResult runs with the indicator already gone.
                            mView.onAdsDetailResult(result)
                        },
                        { e: Throwable ->
                            e.netException(mView)
                            mView.hideLoading()
                        }
                )
    }

    @SuppressLint("CheckResult")
    fun checkShareCardState(id: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // The emitted result is not read: reaching the success callback alone is reported as
        // onShareCardSuccess, and the view gets no share state back.
        adsServiceImpl.checkShareAdsState(id)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.onShareCardSuccess()
                            mView.hideLoading()
                        },
                        { e: Throwable ->
                            e.netException(mView)
                            mView.hideLoading()
                        }
                )
    }

    @SuppressLint("CheckResult")
    fun getChatPawCount() {
        if (!checkNetWork()) {
            return
        }
        // This request runs without a loading indicator, so its error callback has nothing to hide
        // and only passes the error on.
        chatServiceImpl.getChatPawCount()
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.onChatPawCount(result)
                        },
                        { e: Throwable ->
                            e.netException(mView)
                        }
                )
    }

    @SuppressLint("CheckResult")
    fun openChat(cuid: Int, cid: Int) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // cuid and cid are passed straight to the chat service, and onOpenChat receives nothing
        // from the result.
        chatServiceImpl.openChat(cuid, cid)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.onOpenChat()
                            mView.hideLoading()
                        },
                        { e: Throwable ->
                            e.netException(mView)
                            mView.hideLoading()
                        }
                )
    }

    @SuppressLint("CheckResult")
    fun cancelAdsTop(id: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // The success text handed to the view is a fixed literal, not taken from the server's
        // response.
        adsServiceImpl.cancelAdsTop(id)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.cancelAdsTopSuccess("Abolish success")
                            mView.hideLoading()
                        },
                        { e: Throwable ->
                            e.netException(mView)
                            mView.hideLoading()
                        }
                )
    }

    @SuppressLint("CheckResult")
    fun restoreAdsTop(id: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // Like cancelAdsTop, this passes a fixed message, but here loading is hidden before the
        // success message is delivered rather than after.
        adsServiceImpl.restoreAdsTop(id)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.hideLoading()
                            mView.restoreAdsTopSuccess("recovery was successful")
                        },
                        { e: Throwable ->
                            e.netException(mView)
                            mView.hideLoading()
                        }
                )
    }

    @SuppressLint("CheckResult")
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // This is the same purchase report as the VIP centre's googlePay, with identical loading
        // and error handling around it.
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

    @SuppressLint("CheckResult")
    fun canUserMessage(cuid: Int) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // cuid is passed back to canMessageStatusSuccess together with the result, so the view
        // receives the user id alongside the answer without having to keep it itself.
        chatServiceImpl.canMessage(cuid)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.canMessageStatusSuccess(cuid, result)
                            mView.hideLoading()
                        },
                        { e: Throwable ->
                            e.netException(mView)
                            mView.hideLoading()
                        }
                )
    }


}
