/*
 * Backs the chat screen with four network actions split across ChatServiceImpl and MeServiceImpl.
 * Each action is skipped when checkNetWork fails and each is bound to the presenter's lifecycle.
 * The match-list and profile fetches run without the loading indicator. Notification settings and
 * payment show the indicator and hide it on both outcomes. Results go straight to ChatView
 * callbacks.
 */
package com.quaribex.mcatch.mvp.presenter.chat

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.chat.ChatView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.rong.imlib.model.Conversation
import javax.inject.Inject

class ChatPresenter @Inject constructor() : BasePresenter<ChatView>() {

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    /**
     * 获取匹配的猎物列表
     */
    @SuppressLint("CheckResult")
    fun getMatchUserListData(page: String) {

        if (!checkNetWork()) {
            return
        }

        // No loading indicator is shown here, so errors need no hideLoading and simply go to
        // netException.
        chatServiceImpl.getMatchUserListData(page).compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                mView.onMatchUserListData(it)
            },

            //错误回调
            {
                it.netException(mView)
            }

        )

    }
    /**
     * 获取用户信息
     */
    @SuppressLint("CheckResult")
    fun getUserInfoData(cuid: Int, groupId: Int, conversation: Conversation, isRefresh: Boolean) {

        if (!checkNetWork()) {
            return
        }

        // conversation and isRefresh are not sent to the service; they are passed unchanged to
        // onUserInfo alongside the profile.
        meServiceImpl.getUserSimpleProfileData(cuid, groupId).compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                mView.onUserInfo(it, conversation, isRefresh)
            },

            //错误回调
            {
                it.netException(mView)
            }

        )

    }

    /**
     * 通知设置
     */
    @SuppressLint("CheckResult")
    fun settingNotification(type: Int, status: Int) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading()
        meServiceImpl.settingNotification(type, status).compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                mView.onSettingNotificationSuccess()
                mView.hideLoading()
            },
            //错误回调
            {
                // Failure uses onSettingNotificationFailed rather than netException, so the view
                // decides how to report it.
                mView.onSettingNotificationFailed()
                mView.hideLoading()
            }

        )
    }

    /**
     * 支付
     */
    @SuppressLint("CheckResult")
    fun googlePay(
        packageName: String,
        goodId: String,
        purchaseToken: String,
        money: String,
        type: Int,
        orderNum: String
    ) {

        if (!checkNetWork()) {
            return
        }

        mView.showLoading()
        // The purchase details are forwarded to MeServiceImpl.googlePay as given, and no field is
        // checked here.
        meServiceImpl.googlePay(
            packageName,
            goodId,
            purchaseToken,
            money,
            type,
            orderNum
        ).compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                // paySuccess fires on any delivered response; unlike createChatGroup, no response
                // code is checked.
                mView.paySuccess()
                mView.hideLoading()
            },

            //错误回调
            {
                it.netException(mView)
                mView.hideLoading()
            }

        )
    }


}
