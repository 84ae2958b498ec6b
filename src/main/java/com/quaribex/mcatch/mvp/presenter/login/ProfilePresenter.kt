/*
 * Handles profile submission and a follow-up login for the profile screen. updateUserProfile sends
 * the registration entity, shows loading first, and maps the response to onSuccess or onError,
 * rewriting one known server message into friendlier text. submitLogin sends login data and
 * reports through onSuccess or onError. Both skip the request when checkNetWork is false and hide
 * loading after every outcome.
 */
package com.quaribex.mcatch.mvp.presenter.login

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.entity.UserLoginEntity
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import com.quaribex.mcatch.mvp.view.login.ProfileView
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

class ProfilePresenter @Inject constructor(): BasePresenter<ProfileView>() {


    @Inject
    lateinit var userServiceImpl: UserServiceImpl

    /**
     * 注册用户信息，并返回具体的注册成功信息
     */
    @SuppressLint("CheckResult")
    fun updateUserProfile(userRegisterEntity: UserRegisterEntity) {
        if (!checkNetWork()) return
        mView.showLoading()
        userServiceImpl.submitUserRegister(userRegisterEntity).compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                // A nonzero code is a failure. Its message is used as given, or as an empty string
                // when null, unless it exactly matches the duplicate-name text, which is replaced.
                if (it.code == 0)
                    mView.onSuccess(it.data)
                else {
                    val msg = if (it.msg == "User name already exists.")
                        "Sorry. This username is already taken, please choose another name. Thank you." else (it.msg
                        ?: "")
                    mView.onError(it.code, msg)
                }
                mView.hideLoading()
            }, {
                // Stream errors go to netException with the view, and then loading is hidden.
                netException(it, mView)
                mView.hideLoading()
            })
    }

    /**
     * 提交用户登录，并返回具体的登录结果
     */
    @SuppressLint("CheckResult")
    fun submitLogin(userLoginEntity: UserLoginEntity) {
        if (!checkNetWork()) return
        // A nonzero outer code, or data.code equal to 1, counts as a failure here.
        // Loading is hidden on both paths but never shown by this method.
        userServiceImpl.submitUserLogin(userLoginEntity).compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({ it ->
                if (it.code != 0 || (it.data.code != null && it.data.code == 1)) {
                    mView.onError(it.code, it.msg ?: "")
                } else
                    mView.onSuccess(it.data)
                mView.hideLoading()
            }, {
                netException(it, mView)
                mView.hideLoading()
            })
    }
}
