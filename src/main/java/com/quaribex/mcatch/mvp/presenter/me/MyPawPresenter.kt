/*
 * Backs the paw screen: loads the paw price list and free-paw material, reads the user's paw
 * count, and reports app shares and Google Play purchases to the server. The price list, free
 * paws, shares and purchases go through MeServiceImpl, and the count goes through AdsServiceImpl.
 * All five requests follow one pattern: return early when checkNetWork fails, bind to
 * lifecycleProvider, then deliver the result to MyPawView or pass the error to netException. The
 * price list, share and purchase calls show a loading state and clear it on both outcomes.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.me.MyPawView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class MyPawPresenter @Inject constructor() : BasePresenter<MyPawView>() {

    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    //获取爪子价格列表
    @SuppressLint("CheckResult")
    fun getPawLists() {
        if (!checkNetWork())
            return
        mView.showLoading()
        meServiceImpl.getPawPriceList()
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.getPawList(it)
                mView.hideLoading()
            }, {
                it.netException(mView)
                mView.hideLoading()
            })
    }

    /**
     * 免费爪子相关素材请求
     */
    @SuppressLint("CheckResult")
    fun getFreePawData() {
        if (!checkNetWork())
            return
        // Neither this call nor getMyPawCount touches the loading state, so their results or
        // failures leave any indicator shown by another request as it is.
        meServiceImpl.getFreePaw()
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.getFreePawData(it)
            }, {
                it.netException(mView)
            })
    }

    /**
     * 分享应用回调
     */
    @SuppressLint("CheckResult")
    fun shareAppCallback() {
        if (!checkNetWork())
            return
        mView.showLoading()
        meServiceImpl.shareAppCallback()
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.shareSuccess()
                mView.hideLoading()
            }, {
                it.netException(mView)
                mView.hideLoading()
            })
    }

    /**
     * 获取我的爪子数量
     */
    @SuppressLint("CheckResult")
    fun getMyPawCount(token: String) {
        if (!checkNetWork())
            return

        // The token is passed straight through, and the count is handed to the view as received.
        adsServiceImpl.getMyPawCount(token)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.getMyPawCount(it)
            }, {
                it.netException(mView)
            })
    }

    /**
     * googlePay购买
     */
    @SuppressLint("CheckResult")
    fun googlePay(
        packageName: String,
        goodId: String,//购买商品id
        purchaseToken: String,
        money: String,
        type: Int,
        orderNum: String,
        paw: Int
    ) {

        if (!checkNetWork())
            return
        mView.showLoading()
        // All seven purchase arguments are forwarded unchanged and in the same order.
        // onPayPawSuccess fires only after this server call emits, following hideLoading.
        meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum, paw)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.hideLoading()
                mView.onPayPawSuccess()
            }, {
                it.netException(mView)
                mView.hideLoading()
            })
    }
}
