/*
 * Updates and fetches the user's profile through MeServiceImpl for MyNoPhotoWallView. Both methods
 * stop early when checkNetWork fails and bind their streams to the view's lifecycle. Transport
 * errors go to netException, and the update also checks the server code in the response.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import com.quaribex.mcatch.mvp.view.me.MyNoPhotoWallView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class MyNoPhotoWallPresenter @Inject constructor() : BasePresenter<MyNoPhotoWallView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    //修改用户信息
    @SuppressLint("CheckResult")
    fun modifyPersonalProfileData(userRegisterEntity: UserRegisterEntity) {
        if (!checkNetWork())
            return

        meServiceImpl.modifyPersonalProfileData(userRegisterEntity)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                // A response without a transport error can still be a failure: only code 0 counts
                // as success, and either way the server's msg is handed to the view.
                if (it.code == 0) {
                    mView.onUpdateSuccess(it.msg)
                } else {
                    mView.onUpdateFailed(it.msg)
                }
            }, {
                it.netException(mView)
            })
    }

    /**
     * 获取个人信息
     */
    @SuppressLint("CheckResult")
    fun getPersonalProfile(cuid: Int, groupId: Int, animated: Boolean) {
        if (!checkNetWork())
            return
        // animated only decides whether loading is shown, and hideLoading runs on both paths
        // regardless. For example, a refresh with animated false still calls hideLoading once.
        if (animated)
            mView.showLoading()

        meServiceImpl.getPersonalProfileData(cuid, groupId)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.onPersonableProfile(it)
                mView.hideLoading()
            }, {
                it.netException(mView)
                mView.hideLoading()
            })
    }
}
