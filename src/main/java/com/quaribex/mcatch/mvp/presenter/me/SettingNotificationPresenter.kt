/*
 * Presenter for notification, account and payment settings, typed on PrivacySettingView. Every
 * method checks the network, shows loading, runs one MeServiceImpl request bound to the view
 * lifecycle, and hides loading on both outcomes. Loading the notification settings also needs the
 * attached view to implement SettingNotificationView.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean
import com.quaribex.mcatch.mvp.view.me.PrivacySettingView
import com.quaribex.mcatch.mvp.view.me.SettingNotificationView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

class SettingNotificationPresenter @Inject constructor() : BasePresenter<PrivacySettingView>(){
    @Inject
    lateinit var meServiceImpl: MeServiceImpl


    /**
     * mView is cast to SettingNotificationView, so attaching a view that is not one makes the
     * success path throw ClassCastException. Failure only hides loading.
     */
    @SuppressLint("CheckResult")
    fun getSettingNotification(){
        if (!checkNetWork()) return
        mView.showLoading()
        val observable = meServiceImpl.getNotificationSetting().compose(lifecycleProvider.bindToLifecycle<NotificationSettingBean>())
        observable.ioToUI().subscribe(Consumer {
            mView.hideLoading()
            (mView as SettingNotificationView).onSettingNotification(it)}, Consumer { mView.hideLoading() })
    }

    /**
     * type and status are echoed back in both the success and failure callbacks, so the view can
     * tell which setting the result belongs to.
     */
    @SuppressLint("CheckResult")
    fun settingNotification(type: Int,status: Int){
        if (!checkNetWork()) return
        mView.showLoading()
        val observable = meServiceImpl.settingNotification(type, status)
                .compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
        observable.ioToUI().subscribe(Consumer {
            mView.onSettingNotificationSuccess(type,status)
            mView.hideLoading()}, Consumer { mView.onSettingNotificationFailed(type,status)
            mView.hideLoading() })

    }

    /**
     * Only success reaches the view, via delAccountSuccess; a failed deletion just hides loading.
     */
    @SuppressLint("CheckResult")
    fun deleteAccount(delReason: String){
        if (!checkNetWork()) return
        mView.showLoading()
        val observable = meServiceImpl.deleteAccount(delReason).compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
        observable.ioToUI().subscribe(Consumer {
            mView.delAccountSuccess()
            mView.hideLoading()}, Consumer { mView.hideLoading() })
    }

    /**
     * Forwards the purchase details to the server unchanged. A failure goes to netException with
     * the view, and a success goes to paySuccess.
     */
    @SuppressLint("CheckResult")
    fun googlePay(packageName: String,goodId: String,purchaseToken: String,money: String,type: Int,orderNum: String){
        if (!checkNetWork()) return
        mView.showLoading()
        val observable = meServiceImpl.googlePay(packageName,goodId,purchaseToken,money,type,orderNum)
                .compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
        observable.ioToUI().subscribe(Consumer {
            mView.paySuccess()
            mView.hideLoading() }, Consumer {
            netException(it, mView)
            mView.hideLoading() })
    }
}
