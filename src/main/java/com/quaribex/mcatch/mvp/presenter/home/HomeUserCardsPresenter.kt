/*
 * Presenter for a card-style home screen. Each public method checks connectivity, may show a
 * loading indicator, starts one service request and routes the result to a matching HomeCardView
 * callback. Requests go through HomeServiceImpl, ChatServiceImpl or MeServiceImpl. Every request
 * is composed with lifecycleProvider.bindToLifecycle() and ioToUI() before subscribing. Errors go
 * to netException with the view, except in setIndexLike. No state is kept between calls: values
 * such as cuid, nikeName or listBean are carried into the callbacks from the method's own
 * arguments.
 */
package com.quaribex.mcatch.mvp.presenter.home

import android.annotation.SuppressLint

import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.mvp.view.home.HomeCardView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl

import io.reactivex.functions.Consumer

import javax.inject.Inject

/**
 * 卡片成员
 */
class HomeUserCardsPresenter @Inject constructor() : BasePresenter<HomeCardView>() {
    /**
     * These services are field-injected after construction; as lateinit fields they throw if any
     * method runs before injection.
     */
    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl
    @Inject
    lateinit var chatServiceImpl:ChatServiceImpl
    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept;
     * cancellation relies only on the lifecycle binding.
     */
    @SuppressLint("CheckResult")
    fun getHomeUserCards(userListReqEntity: UseListReqEntity, isShowDialog: Boolean) {
        // When checkNetWork() is false, nothing else runs: no loading indicator, no request and no
        // view callback.
        if (!checkNetWork())
            return
        // Loading is shown and hidden only when isShowDialog is true, so with false the list loads
        // without touching the indicator.
        if (isShowDialog)
            mView.showLoading()
        homeServiceImpl.getHomeUserCardList(userListReqEntity)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe(Consumer {
                // Here the indicator is hidden before respUserList, so the view receives the list
                // with loading already gone.
                if (isShowDialog)
                    mView.hideLoading()
                mView.respUserList(it)
            }, Consumer {
                if (isShowDialog)
                    mView.hideLoading()
                it.netException(mView)
            })

    }

    @SuppressLint("CheckResult")
    fun setIndexLike(cuid:String,type:String,listBean:HomeUserListBean.ListBean){
        if (!checkNetWork())
            return
        homeServiceImpl.setIndexAdsLike(cuid, type)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe(Consumer {
                // listBean is never sent to the server; it is passed back so the callback knows
                // which card the response belongs to.
                mView.onIndexLikeResult(it,listBean)
            }, Consumer {
                // errors are ignored here
            })
    }

    /**
     * 举报
     */
    @SuppressLint("CheckResult")
    fun blockUser(cuid: Int, type: String) {
        if (!checkNetWork())
            return
        // Unlike the other requests here, a report shows no loading indicator, so nothing needs
        // hiding in either callback.
        homeServiceImpl.userBlock(cuid, type)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe(Consumer {
                mView.onReportSuccess()
            }, Consumer {
                it.netException(mView)
            })
    }

    /**
     * 开聊
     */
    @SuppressLint("CheckResult")
    fun openChat(cuid: Int, cid: Int, nikeName: String){
        if (!checkNetWork())
            return
        mView.showLoading()
        chatServiceImpl.openChat(cuid,cid)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe(Consumer {
                // cuid and nikeName come from the method arguments, not from the response; hiding
                // loading happens after the view callback.
                mView.onOpenChatResult(it,cuid,nikeName)
                mView.hideLoading()
            },Consumer {
                it.netException(mView)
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
        mView.showLoading()
        // The purchase values are sent exactly as given; on success paySuccess is called and the
        // response value itself is not used.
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

    /**
     * 能否发消息
     */
    @SuppressLint("CheckResult")
    fun canUserMessage(nikeName:String,cuid: Int){
        if (!checkNetWork())
            return
        mView.showLoading()
        chatServiceImpl.canMessage(cuid)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe(Consumer {
                // The response is passed through together with the caller's nikeName and cuid so
                // the view can act on that user.
                mView.canMessageStatusSuccess(nikeName,cuid,it)
                mView.hideLoading()
            },Consumer {
                it.netException(mView)
                mView.hideLoading()
            })
    }
}
