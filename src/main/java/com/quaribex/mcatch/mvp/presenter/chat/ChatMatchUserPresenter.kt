/*
 * Loads one page of matched users from ChatServiceImpl and hands it to ChatMatchUserView,
 * returning early when checkNetWork fails.
 */
package com.quaribex.mcatch.mvp.presenter.chat

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.chat.ChatMatchUserView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import javax.inject.Inject

/**
 * 匹配的猎物
 */
class ChatMatchUserPresenter @Inject constructor() : BasePresenter<ChatMatchUserView>() {

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    /**
     * 获取匹配的猎物列表
     */
    @SuppressLint("CheckResult")
    fun getChatMatchUserList(page: String, isShowDialog: Boolean) {

        if (!checkNetWork()) {
            return
        }

        // isShowDialog gates both showLoading and each hideLoading. A silent refresh with
        // isShowDialog false never touches the indicator, so shows and hides stay paired.
        if (isShowDialog) {
            mView.showLoading()
        }
        chatServiceImpl.getMatchUserListData(page).compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                mView.onMatchUserList(it)
                if (isShowDialog) {
                    mView.hideLoading()
                }
            },

            //错误回调
            {
                // Errors go to netException with the view rather than a fixed message.
                it.netException(mView)
                if (isShowDialog) {
                    mView.hideLoading()
                }
            }

        )

    }

}
