/*
 * Loads the user's question list and submits an answer for the questions step. Each request is
 * skipped when checkNetWork is false and is tied to the lifecycle. Both methods show loading
 * before the request and hide it before forwarding either the result or the error.
 */
package com.quaribex.mcatch.mvp.presenter.login

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.login.QuestionView
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

class QuestionPresenter @Inject constructor() : BasePresenter<QuestionView>() {

    @Inject
    lateinit var userServiceImpl: UserServiceImpl


    /**
     * 获取用户相关问题列表
     */
    @SuppressLint("CheckResult")
    fun getUserQuestionList() {
        if (!checkNetWork()) return
        mView.showLoading()
        userServiceImpl.getUserQuestionList().compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.hideLoading()
                // The list from the service is handed to the view unchanged.
                mView.getUserQuestionResult(it)
            }, {
                mView.hideLoading()
                netException(it, mView)

            })

    }

    /**
     * 更新提交当前操作的问题
     */
    @SuppressLint("CheckResult")
    fun updateUserAnswerQuestion(type: String, string: String) {
        if (!checkNetWork()) return
        mView.showLoading()
        // type and string are passed straight to updateUserAnswerQuest. Success carries no data,
        // so the view only learns that the update finished.
        userServiceImpl.updateUserAnswerQuest(type, string).compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.hideLoading()
                mView.updateUserAnswerSuccess()
            }, {
                mView.hideLoading()
                netException(it, mView)
            })

    }
}
