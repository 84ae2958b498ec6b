/*
 * Presenter for the settings screen: each method checks the network, shows loading, calls a
 * MeServiceImpl request bound to the view lifecycle, and on success hides loading and then reports
 * to MySettingView. On failure both requests only hide loading, so the view gets no error
 * callback.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean
import com.quaribex.mcatch.mvp.view.me.MySettingView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

class MySettingPresenter @Inject constructor() : BasePresenter<MySettingView>(){
    @Inject
    lateinit var meServiceImpl: MeServiceImpl


    /**
     * Success only signals onShareSuccess; the BaseNoneResponseResult payload is not read.
     */
    @SuppressLint("CheckResult")
    fun shareApp(){
        if (!checkNetWork()) return
        mView.showLoading()
        val observable = meServiceImpl.shareAppCallback().compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
        observable.ioToUI().subscribe(Consumer {
            mView.hideLoading()
            mView.onShareSuccess()}, Consumer { mView.hideLoading() })
    }

    /**
     * The NotificationSettingBean is handed straight to the view.
     */
    @SuppressLint("CheckResult")
    fun getSettingNotification(){
        if (!checkNetWork()) return
        mView.showLoading()
        val observable = meServiceImpl.getNotificationSetting().compose(lifecycleProvider.bindToLifecycle<NotificationSettingBean>())
        observable.ioToUI().subscribe(Consumer {
            mView.hideLoading()
            mView.onSettingNotification(it)}, Consumer { mView.hideLoading() })
    }
}
