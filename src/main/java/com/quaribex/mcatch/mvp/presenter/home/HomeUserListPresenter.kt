/*
 * Presenter for the home user list. getHomeUserList fetches users through HomeServiceImpl and
 * hands them to HomeListView.respUserList. googlePay reports a completed purchase through
 * MeServiceImpl and then calls paySuccess. Both methods check connectivity first and bind the
 * request to lifecycleProvider. Each request runs through ioToUI(), and failures go to
 * netException with the view.
 */
package com.quaribex.mcatch.mvp.presenter.home

import android.annotation.SuppressLint

import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.mvp.view.home.HomeListView
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl

import io.reactivex.functions.Consumer

import javax.inject.Inject

/**
 * 首页用户列表Presenter
 */
class HomeUserListPresenter @Inject constructor() : BasePresenter<HomeListView>() {
    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl
    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @SuppressLint("CheckResult")
    fun getHomeUserList(userReqEntity: UseListReqEntity, isShowDialog: Boolean) {
        if (!checkNetWork())
            return
        // The indicator is toggled only when isShowDialog is true; with false the list still loads
        // but no progress is shown.
        if (isShowDialog)
            mView.showLoading()
        homeServiceImpl.getHomeUserList(userReqEntity)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe(Consumer {
                // The list is delivered before the indicator is hidden, the reverse of the order
                // in the card presenter's list request.
                mView.respUserList(it)
                if (isShowDialog)
                    mView.hideLoading()
            }, Consumer {
                it.netException(mView)
                if (isShowDialog)
                    mView.hideLoading()
            })
    }

    /**
     * 用于支付成功之后的接口请求
     */
    @SuppressLint("CheckResult")
    fun googlePay(packageName:String,goodId:String,purchaseToken:String,money:String,type:Int,orderNum:String){
        if (!checkNetWork())
            return
        // Loading is always shown here and hidden on both success and error, each time after the
        // view callback.
        mView.showLoading()
        meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe(Consumer {
                mView.paySuccess()
                mView.hideLoading()
            },Consumer {
                it.netException(mView)
                mView.hideLoading()
            })
    }

}
