/*
 * Drives the chat room screen by turning view requests into service calls and reporting each
 * outcome back to ChatRoomView. Every method returns early when checkNetWork() is false. Otherwise
 * it composes the service stream with lifecycleProvider.bindToLifecycle() so the subscription is
 * tied to the screen's lifecycle, applies ioToUI, and subscribes with a success callback on mView
 * and an error callback that hands the throwable and the view to netException. The three service
 * fields are lateinit, so injection must fill them before any method is called. Payment and
 * blacklisting bracket the request with showLoading and hideLoading, while profile, online-status
 * and block requests show no loading.
 */
package com.quaribex.mcatch.mvp.presenter.chat

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.chat.ChatRoomView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.rong.imlib.model.Message
import javax.inject.Inject

class ChatRoomPresenter @Inject constructor() : BasePresenter<ChatRoomView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    @SuppressLint("CheckResult")
    @Synchronized
    fun getUserInfoData(cuid: Int, groupId: Int, message: Message, type: Int, isScrollTopPosition: Boolean) {
        if (!checkNetWork()) return

        meServiceImpl.getUserSimpleProfileData(cuid, groupId)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            mView.onUserInfo(cuid, it, message, type, isScrollTopPosition)
                        },
                        {
                            it.netException(mView)
                        })
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun getUserOnlineStatus(uids: String) {
        if (!checkNetWork()) return

        meServiceImpl.getOnlineStatus(uids)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            mView.onUsersOnlineStatus(it)
                        },
                        {
                            it.netException(mView)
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
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String) {
        if (!checkNetWork()) return
        mView.showLoading()
        meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            mView.paySuccess()
                            // hideLoading is called in both the success and the error callback, so
                            // either outcome clears the indicator shown before the request.
                            mView.hideLoading()
                        },
                        {
                            it.netException(mView)
                            mView.hideLoading()
                        })
    }

    @SuppressLint("CheckResult")
    fun blackUser(userId: String, blackUserId: String) {
        if (!checkNetWork()) return
        mView.showLoading()

        chatServiceImpl.blackUser(userId, blackUserId)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        {
                            // Unlike the other success paths, this one hides loading before
                            // notifying the view of the result.
                            mView.hideLoading()
                            mView.blackUserSuccess(it)
                        },
                        {
                            it.netException(mView)
                            mView.hideLoading()
                        })
    }
}
