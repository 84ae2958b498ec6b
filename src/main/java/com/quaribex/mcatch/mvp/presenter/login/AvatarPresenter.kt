/*
 * Requests the default avatar image from the user service and passes the result to the view's
 * onSuccess. The request is skipped when checkNetWork returns false, and bindToLifecycle ties the
 * subscription to the owner's lifecycle.
 */
package com.quaribex.mcatch.mvp.presenter.login

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.login.AvatarView
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

class AvatarPresenter @Inject constructor(): BasePresenter<AvatarView>() {

    @Inject
    lateinit var userServiceImpl: UserServiceImpl

    /**
     * 获取默认的头像图片
     */
    @SuppressLint("CheckResult")
    fun getDefaultAvatarImg() {
        if (!checkNetWork()) return

        userServiceImpl.getUserDefaultAvatarImg().compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                // No loading indicator is shown here, and failures never reach the view, so the
                // view only ever hears about a success.
                mView.onSuccess(it)
            }, {
                // 加载失败时不做处理
            })
    }

}
