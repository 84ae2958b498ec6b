/*
 * Removes users from a chat group through the injected chat service and reports the outcome to
 * ChatDelGroupUserView. Its one method, getGroupNumber, sends the kick-out request. It does
 * nothing when checkNetWork() is false, and it shows loading until a response or an error arrives.
 */
package com.quaribex.mcatch.mvp.presenter.chat

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.chat.ChatDelGroupUserView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * Group remove personal presenter
 */
class ChatGroupDelUserPresenter @Inject constructor() : BasePresenter<ChatDelGroupUserView>() {

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl


    @SuppressLint("CheckResult")
    fun getGroupNumber(groupId: Int, userNames: String, uids: String, userName: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        val observable = chatServiceImpl.kickOutGroupChat(groupId, userNames, uids, userName)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
             // Only code 200 counts as a removal, and any other code reaches onError(0, ...)
             // without an onDelSuccess call.
             if (it.code == 200) {
                 mView.onDelSuccess()
             }else{
                 mView.onError(0,"Failed to kick out of the group")
             }
            // This runs after both branches, so the indicator clears for accepted and rejected
            // kick-outs alike.
            mView.hideLoading()
        }, {
            it.netException(mView)
            mView.hideLoading()
        })
    }




}
