/*
 * Backs the chat user profile screen by sending its requests to the injected services and
 * forwarding each result to ChatUserProfileView. Each method first returns when checkNetWork() is
 * false. It then binds the service stream to the lifecycle provider, applies ioToUI and
 * subscribes, calling the view on success and netException on error. Profile loading, opening a
 * chat, payment and the can-message check show loading before the request and hide it on both
 * success and error, while blocking and liking do not touch the loading indicator. All four
 * service fields are lateinit and must be injected before any method is called.
 */
package com.quaribex.mcatch.mvp.presenter.chat

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.chat.ChatUserProfileView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class ChatUserPersonalPresenter @Inject constructor() : BasePresenter<ChatUserProfileView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    /**
     * cuid and groupId are both sent to getPersonalProfileData, and the whole reply object goes to
     * onPersonableProfile.
     */
    @SuppressLint("CheckResult")
    fun getPersonalProfile(cuid: Int, groupId: Int) {
        if (!checkNetWork()) return
        mView.showLoading()
        meServiceImpl.getPersonalProfileData(cuid, groupId)
                .compose(lifecycleProvider.bindToLifecycle())
                    .ioToUI()
                    .subscribe(
                        {
                            mView.onPersonableProfile(it)
                            mView.hideLoading()
                        },
                        {
                            it.netException(mView)
                            mView.hideLoading()
                        })
    }

    @SuppressLint("CheckResult")
    fun blockUser(cuid: Int, type: String) {
        if (!checkNetWork()) return
        homeServiceImpl.userBlock(cuid, type)
                .compose(lifecycleProvider.bindToLifecycle())
                    .ioToUI()
                    .subscribe(
                        {
                            mView.onReportSuccess()
                        },
                        {
                            it.netException(mView)
                        })
    }

    @SuppressLint("CheckResult")
    fun openChat(cuid: Int, cid: Int) {
        if (!checkNetWork()) return
        mView.showLoading()
        chatServiceImpl.openChat(cuid, cid)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            mView.onOpenChatResult(it)
                            mView.hideLoading()
                        },
                        {
                            it.netException(mView)
                            mView.hideLoading()
                        })
    }

    @SuppressLint("CheckResult")
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String) {
        if (!checkNetWork()) return
        mView.showLoading()
        meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            mView.paySuccess()
                            mView.hideLoading()
                        },
                        {
                            it.netException(mView)
                            mView.hideLoading()
                        })
    }

    @SuppressLint("CheckResult")
    fun canUserMessage(cuid: Int) {
        if (!checkNetWork()) return
        mView.showLoading()

        chatServiceImpl.canMessage(cuid)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            // The view is notified of the result before loading is hidden, which
                            // matches the order used by the other loading-bracketed calls in this
                            // presenter.
                            mView.canMessageStatusSuccess(cuid, it)
                            mView.hideLoading()
                        },
                        {
                            it.netException(mView)
                            mView.hideLoading()
                        })
    }

    @SuppressLint("CheckResult")
    fun setIndexLike(cuid: String, type: String) {
        if (!checkNetWork()) return
        homeServiceImpl.setIndexAdsLike(cuid, type)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            mView.onIndexLikeResult(it, type)
                        },
                        {
                            // Here an error only prints the stack trace. The view is not notified
                            // and netException is not called, so the screen sees no failure from
                            // this call.
                            it.printStackTrace()
                        }
                )
    }
}
