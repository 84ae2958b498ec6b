/*
 * Loads group members and member profiles, adds users, and renames, disbands or leaves groups
 * through the injected chat or profile service, passing results to ChatGroupNumberView. Each call
 * is skipped when checkNetWork() is false, and each stream is bound to the lifecycle provider
 * before ioToUI and subscribe. The write operations count a response code of exactly 200 as
 * success. Any other code goes to onError with 0 and a fixed message, and stream errors go to
 * netException. Only the rename, disband and quit calls show loading, and they hide it on every
 * path.
 */
package com.quaribex.mcatch.mvp.presenter.chat

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.entity.AddChatGroupEntity
import com.quaribex.mcatch.mvp.view.chat.ChatGroupNumberView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * Group chat information
 */
class ChatGroupDataPresenter @Inject constructor() : BasePresenter<ChatGroupNumberView>() {

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    /**
     * Only getPersonalSimpleProfileData uses this, and every other call goes through
     * chatServiceImpl.
     */
    @Inject
    lateinit var meServiceImpl: MeServiceImpl


    @SuppressLint("CheckResult")
    fun queryChatGroupIds(groupId: Int) {
        if (!checkNetWork()) {
            return
        }
        val observable = chatServiceImpl.queryChatGroupNumber(groupId)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.onQueryChatGroupNumber(it)
        }, {
            it.netException(mView)
        })
    }


    @SuppressLint("CheckResult")
    fun getPersonalSimpleProfileData(cuid: Int, groupId: Int) {
        if (!checkNetWork()) {
            return
        }
        val observable = meServiceImpl.getUserSimpleProfileData(cuid, groupId)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            // The requested cuid is handed back with the profile so the view can tell which member
            // the reply belongs to.
            mView.onChatGroupSimpleProfile(it, cuid)
        }, {
            it.netException(mView)
        })
    }

    @SuppressLint("CheckResult")
    fun addUserChatGroup(addChatGroupEntity: AddChatGroupEntity) {
        if (!checkNetWork()) {
            return
        }
        val observable = chatServiceImpl.addUserChatGroup(addChatGroupEntity)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            // For example, a reply with code 200 yields addUserSuccess, while a reply with code
            // 500 yields onError(0, "Failed to add friend") even though the request itself
            // completed.
            if (it.code == 200) {
                mView.addUserSuccess("Successfully to add friend")
            } else {
                mView.onError(0, "Failed to add friend")
            }
        }, {
            it.netException(mView)
        })
    }


    @SuppressLint("CheckResult")
    fun changeGroupName(groupId: Int, groupName: String, uids: String, userName: String) {
        if (!checkNetWork()) {
            return
        }
        // Loading is hidden in onNext before the code check and also in the error handler, so the
        // indicator clears whether the rename is accepted, rejected or fails.
        mView.showLoading()
        val observable = chatServiceImpl.changeChatGroup(groupId, groupName, uids, userName)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.hideLoading()
            if (it.code == 200) {
                // This passes back the groupName that was sent, not a value read from the
                // response.
                mView.changeGroupNameSuccess("Modification success", groupName)
            } else {
                mView.onError(0, "Modification failed")
            }
        }, {
            it.netException(mView)
            mView.hideLoading()
        })
    }


    @SuppressLint("CheckResult")
    fun dismissGroup(groupId: Int, userName: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        val observable = chatServiceImpl.dismissChatGroup(groupId, userName)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.hideLoading()
            // The same 200-only rule applies here, and a non-200 reply reaches the view only as
            // onError, never as dismissGroupSuccess.
            if (it.code == 200) {
                mView.dismissGroupSuccess("Successfully disbanded the group")
            } else {
                mView.onError(0, "Failed to disband the group")
            }
        }, {
            mView.hideLoading()
            it.netException(mView)
        })
    }


    @SuppressLint("CheckResult")
    fun quitGroup(groupId: Int, uids: String, userNames: String, userName: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        val observable = chatServiceImpl.quitGroup(groupId, uids, userNames, userName)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.hideLoading()
            // As with rename and disband, only code 200 reports quitGroupSuccess, and every other
            // code gives onError(0, "Group exit failed").
            if (it.code == 200) {
                mView.quitGroupSuccess("Quit group successfully ")
            } else {
                mView.onError(0, "Group exit failed")
            }
        }, {
            it.netException(mView)
            mView.hideLoading()
        })
    }



}
