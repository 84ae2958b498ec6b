/*
 * Sends ad publish, republish, republish-detail and category requests through the injected ads
 * service and passes each result to the bound PortAdsView. Every method returns silently when
 * checkNetWork() is false. Otherwise it binds the service stream to the lifecycle provider,
 * subscribes through ioToUI and hands any error to netException with the view. The three single-ad
 * calls show a loading indicator and hide it on both outcomes, while the category call never
 * touches it.
 */
package com.quaribex.mcatch.mvp.presenter.ads

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.entity.PublishAdsReqEntity
import com.quaribex.mcatch.mvp.view.ads.PortAdsView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

class AdsPortPresenter @Inject constructor() : BasePresenter<PortAdsView>() {

    /**
     * Field injection sets this after construction, so calling any method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl

    /**
     * The Disposable returned by subscribe is dropped, so the lifecycle binding is what ends the
     * subscription.
     */
    @SuppressLint("CheckResult")
    fun publishAds(publishAdsReqEntity: PublishAdsReqEntity) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        val observable = adsServiceImpl.publishAds(publishAdsReqEntity)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.onPortAdsSuccess(it)
            mView.hideLoading()
        }, {
            it.netException(mView)
            mView.hideLoading()
        })
    }


    @SuppressLint("CheckResult")
    fun againPublishAds(publishAdsReqEntity: PublishAdsReqEntity) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // On success this uses the same onPortAdsSuccess callback as publishAds, so that callback
        // alone does not tell a first publish from a republish.
        val observable = adsServiceImpl.againPublishAds(publishAdsReqEntity)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.onPortAdsSuccess(it)
            mView.hideLoading()
        }, {
            it.netException(mView)
            mView.hideLoading()
        })
    }

    /**
     * Get the advertisement information to be published repeatedly
     */
    @SuppressLint("CheckResult")
    fun getRestartPublishAdsMsg(id: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        val observable = adsServiceImpl.getRestartPublishAdsMsg(id)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.getRestoreAdsMsg(it)
            mView.hideLoading()
        }, {
            it.netException(mView)
            mView.hideLoading()
        })
    }


    /**
     * The advertising category
     */
    @SuppressLint("CheckResult")
    fun getCategoryAds(token: String, page: String) {
        if (!checkNetWork()) {
            return
        }
        // There is no showLoading here, so neither the success path nor the error path calls
        // hideLoading.
        val observable = adsServiceImpl.getAdsCategory(token, page)
            .compose(lifecycleProvider.bindToLifecycle())
        observable.ioToUI().subscribe(Consumer {
            mView.onCategoryAds(it)
        }, {
            it.netException(mView)
        })
    }


}
