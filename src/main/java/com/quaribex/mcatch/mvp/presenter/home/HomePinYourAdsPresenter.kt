/*
 * Drives the pin-your-ad home screen. Each method checks connectivity, sends one request through
 * the ads or account service, and passes the result or the error to the bound view. Each request
 * is composed with the lifecycle provider so that its subscription ends with that lifecycle, and
 * failures go through netException. getPinYoursAdsData shows the loading state, and only the
 * category callback hides it.
 */
package com.quaribex.mcatch.mvp.presenter.home

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.mvp.view.home.HomePinYourAdsView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePinYourAdsPresenter @Inject constructor() : BasePresenter<HomePinYourAdsView>() {
    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    //获取分类
    @SuppressLint("CheckResult")
    fun getCategoryList(token: String, page: String) {
        // With no connection this returns without a request or a view callback, so a loading state
        // a caller has already shown stays visible.
        if (!checkNetWork()) {
            return
        }
        ioToUI(adsServiceImpl.getAdsCategory(token, page).compose(lifecycleProvider.bindToLifecycle()))
            .subscribe({
                mView.onCategoryListResult(it)
                // This also clears the loading state that getPinYoursAdsData shows before calling
                // this method.
                mView.hideLoading()
            }, {
                netException(it, mView)
                mView.hideLoading()
            })
    }

    @SuppressLint("CheckResult")
    fun getMyPawCount(token: String) {
        if (!checkNetWork()) {
            return
        }

        ioToUI(adsServiceImpl.getMyPawCount(token).compose(lifecycleProvider.bindToLifecycle()))
            .subscribe({
                mView.onMyPawCount(it)
            }, {
                netException(it, mView)
            })
    }

    @SuppressLint("CheckResult")
    fun setAdsTop(
        token: String,
        id: String,
        cid: String,
        price: String,
        top_time: String,
        total_price: String
    ) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        ioToUI(
            adsServiceImpl.setAdsTop(token, id, cid, price, top_time, total_price)
                .compose(lifecycleProvider.bindToLifecycle())
        ).subscribe({
            // If the server sends no message, the view gets an empty string.
            mView.onTopSuccess(it.msg ?: "")
            mView.hideLoading()
        }, {
            netException(it, mView)
            mView.hideLoading()
        })

    }

    @SuppressLint("CheckResult")
    fun getBuyPawListData() {
        if (!checkNetWork()) {
            return
        }
        // Neither callback here hides the loading state, so the category callback is the only one
        // that clears it.
        ioToUI(meServiceImpl.getPawPriceList().compose(lifecycleProvider.bindToLifecycle())).subscribe({
            mView.onBuyPawList(it)
        }, {
            netException(it, mView)
        })
    }

    @SuppressLint("CheckResult")
    fun googlePay(
        packageName: String,
        goodId: String,
        purchaseToken: String,
        money: String,
        type: Int,
        orderNum: String,
        paw: Int
    ) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        ioToUI(
            meServiceImpl.googlePay(
                packageName,
                goodId,
                purchaseToken,
                money,
                type,
                orderNum,
                paw
            ).compose(lifecycleProvider.bindToLifecycle())
        ).subscribe({
            // Only success is signalled; the response body is not passed to the view.
            mView.onPayPawSuccess()
            mView.hideLoading()
        }, {
            netException(it, mView)
            mView.hideLoading()
        })
    }

    fun getPinYoursAdsData() {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // The two IO blocks run in order on a global scope that is not tied to the presenter. Each
        // block only starts a subscription, so the price list request goes out without waiting for
        // the category result.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // Reads the saved token under the key "token"; the !! throws if the value comes
                // back null.
                val token = SPUtil.getString("token", "")!!
                getCategoryList(token, "")
            }
            withContext(Dispatchers.IO) { getBuyPawListData() }
        }
    }
}
