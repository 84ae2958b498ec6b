/*
 * Drives the chat group screen: each method checks the network, shows the loading indicator, calls
 * ChatServiceImpl and hands the result to ChatGroupListView. Every request is composed with the
 * RxLifecycle binding from BasePresenter, so the stream ends with the bound lifecycle. Every
 * success and error path hides the indicator again. The two write methods also treat a response
 * code other than 200 as a failure.
 */
package com.quaribex.mcatch.mvp.presenter.chat

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.entity.AddChatGroupEntity
import com.quaribex.mcatch.mvp.view.chat.ChatGroupListView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import javax.inject.Inject

class ChatGroupListPresenter @Inject constructor() : BasePresenter<ChatGroupListView>() {

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    /**
     * The Disposable returned by subscribe is dropped because the lifecycle binding ends the
     * request, so the lint result check is suppressed.
     */
    @SuppressLint("CheckResult")
    fun getChatHistoryList() {

        // Without a network the method returns before showLoading, so no indicator is left
        // showing.
        if (!checkNetWork()) {
            return
        }

        mView.showLoading()
        chatServiceImpl.getChatHistoryList().compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                mView.onChatGroupList(it)
                mView.hideLoading()
            },

            //错误回调
            {
                // Any error reaches the view as code 0 with an empty message, unlike the write
                // methods, which pass the throwable to netException.
                mView.onError(0, "")
                mView.hideLoading()
            }

        )

    }

    @SuppressLint("CheckResult")
    fun getChatFriendList() {

        if (!checkNetWork()) {
            return
        }

        mView.showLoading()
        chatServiceImpl.getChatFriendList().compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                // Friends come back through the same onChatGroupList callback as the group
                // history.
                mView.onChatGroupList(it)
                mView.hideLoading()
            },

            //错误回调
            {
                mView.onError(0, "")
                mView.hideLoading()
            }

        )

    }

    @SuppressLint("CheckResult")
    fun createChatGroup(groupName: String, uids: String, userName: String) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading()
        chatServiceImpl.createChatGroup(groupName, uids, userName).compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                mView.hideLoading()
                // A delivered response can still report failure: only code 200 counts, and
                // anything else shows the server's errorMessage.
                if (it.code == 200) {
                    // uids and groupName come from the arguments, not the response, so the view
                    // gets exactly what was requested.
                    mView.onCreateGroupResult(it, uids, groupName)
                } else {
                    mView.onError(0, it.errorMessage)
                }
            },
            {
                it.netException(mView)
                mView.hideLoading()
            }
        )
    }

    @SuppressLint("CheckResult")
    fun addUserChatGroup(addChatGroupEntity: AddChatGroupEntity) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading()
        chatServiceImpl.addUserChatGroup(addChatGroupEntity).compose(
            lifecycleProvider.bindToLifecycle()
        ).ioToUI().subscribe(
            //成功回调
            {
                if (it.code == 200) {
                    // The view learns which users joined which group from the request entity's own
                    // fields.
                    mView.addUserSuccess(
                        addChatGroupEntity.uids,
                        addChatGroupEntity.groupId,
                        addChatGroupEntity.groupName
                    )
                } else {
                    mView.onError(0, "Failed to add friend")
                }
                mView.hideLoading()
            },
            {
                it.netException(mView)
                mView.hideLoading()
            }
        )

    }

}
