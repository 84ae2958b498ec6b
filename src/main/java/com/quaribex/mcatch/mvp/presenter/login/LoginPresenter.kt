/*
 * Drives the login screen with two requests. submitLogin sorts the response into onLoginSuccess or
 * onError, and checkEmailIsExist checks an email before handing the entered values back to the
 * view. Both return early when checkNetWork is false, show loading first, and hide it on every
 * result path.
 */
package com.quaribex.mcatch.mvp.presenter.login

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.rx.BaseException
import com.quaribex.mcatch.data.protocal.entity.UserLoginEntity
import com.quaribex.mcatch.mvp.view.login.LoginView
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

class LoginPresenter @Inject constructor(): BasePresenter<LoginView>() {

    @Inject
    lateinit var userServiceImpl: UserServiceImpl


    /**
     * 提交用户登录，并返回具体的登录结果
     */
    @SuppressLint("CheckResult")
    fun submitLogin(userLoginEntity: UserLoginEntity) {
        if (!checkNetWork()) return
        mView.showLoading()
        userServiceImpl.submitUserLogin(userLoginEntity).compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.hideLoading()
                // Example: code 0 with data.code 1 calls onError with false as the third argument,
                // while code 0 with data.code null or 0 calls onLoginSuccess.
                if (it.code == 0) {
                    // 请求成功，但返回数据中的 code 为 1 时按错误处理
                    if (it.data.code != null && it.data.code == 1) {
                        mView.onError(it.code, it.msg ?: "", false)
                    } else
                        mView.onLoginSuccess(it.data)
                } else
                    mView.onError(it.code, it.msg ?: "")
            }, {
                // A BaseException supplies its own msgCode and errorMsg; any other throwable is
                // reported with code 0 and its message, or an empty string when that is null.
                if (it is BaseException) {
                    mView.onError(it.msgCode, it.errorMsg)
                }else{
                    mView.onError(0,it.message?:"")
                }
                mView.hideLoading()
            })
    }

    /**
     * 检测邮箱地址是否已经被注册
     */
    @SuppressLint("CheckResult")
    fun checkEmailIsExist(email: String, password: String, fb_userid: String?) {
        if (!checkNetWork()) return
        mView.showLoading()

            userServiceImpl.checkEmailIsExist(email, fb_userid).compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    mView.hideLoading()
                    // The password is never sent to the service; it is only returned to the view
                    // together with the email and the nullable fb_userid.
                    mView.onCheckEmailSuccess(email, password, fb_userid)
                }, {
                    netException(it, mView)
                    mView.hideLoading()
                })

    }
}
