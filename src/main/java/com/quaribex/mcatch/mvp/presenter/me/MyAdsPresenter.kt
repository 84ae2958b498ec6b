/*
 * Loads a page of the user's ads and deletes single ads through MeServiceImpl, passing results to
 * MyAdsView. Each request returns silently when checkNetWork fails, binds its stream to
 * lifecycleProvider so it follows the view's lifecycle, and hands errors to netException with the
 * view.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.ext.netException
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.bean.MyAdsListsBean
import com.quaribex.mcatch.mvp.view.me.MyAdsView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class MyAdsPresenter @Inject constructor() : BasePresenter<MyAdsView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    /**
     * 我的广告列表
     */
    @SuppressLint("CheckResult")
    fun getMyAdsLists(token: String, page: Int) {
        if (!checkNetWork())
            return

        meServiceImpl.myAdsLists(token, page)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.onMyAdsLists(it)
            }, {
                it.netException(mView)
            })
    }

    /**
     * 删除广告
     */
    @SuppressLint("CheckResult")
    fun deleteAds(id: String, listBean: MyAdsListsBean.ListBean) {
        if (!checkNetWork())
            return
        mView.showLoading()
        meServiceImpl.deleteAds(id)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.hideLoading()
                // The ListBean from the caller is passed back unchanged so the view knows which
                // row to drop, while the request itself sends only the id.
                mView.deleteAdsSuccess(listBean)
            }, {
                it.netException(mView)
                mView.hideLoading()
            })
    }
}
