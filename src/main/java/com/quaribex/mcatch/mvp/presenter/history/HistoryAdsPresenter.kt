/*
 * Backs a history screen: it loads paged user and card lists, reports a purchase and deletes an
 * entry. Each method follows the same steps. It returns silently if checkNetWork fails, calls a
 * service, binds the stream to lifecycleProvider so it ends with the lifecycle, applies ioToUI,
 * and routes the result to a HistoryAdsView callback. Where a loading indicator is shown, both
 * outcome branches hide it again.
 */
package com.quaribex.mcatch.mvp.presenter.history

import android.annotation.SuppressLint

import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.history.HistoryAdsView
import com.quaribex.mcatch.service.impl.HistoryServiceImpl
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl

import javax.inject.Inject

class HistoryAdsPresenter @Inject constructor() : BasePresenter<HistoryAdsView>() {

    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @Inject
    lateinit var historyServiceImpl: HistoryServiceImpl

    /**
     * The Disposable returned by subscribe is dropped, because the lifecycle binding ends the
     * subscription; this is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    fun getLookMeUserCardList(page: String) {

        if (!checkNetWork())
            return

        // No loading indicator is used here, so neither branch calls showLoading or hideLoading.
        historyServiceImpl.getLookMeUserCardList(page)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    mView.getLookMeCardList(it)
                }, {
                    it.netException(mView)

                })
    }

    @SuppressLint("CheckResult")
    fun getMeLookUserCardList(page: String, isShowDialog: Boolean) {

        if (!checkNetWork())
            return

        // isShowDialog gates showLoading and both hideLoading calls. With false the indicator is
        // never touched; with true it is cleared on success and on failure.
        if (isShowDialog)
            mView.showLoading()

        // The data comes from getMeLookUserFootList and is delivered to getMeLookCardList.
        historyServiceImpl.getMeLookUserFootList(page)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    mView.getMeLookCardList(it)
                    if (isShowDialog)
                        mView.hideLoading()

                }, {
                    it.netException(mView)
                    if (isShowDialog)
                        mView.hideLoading()
                })
    }

    @SuppressLint("CheckResult")
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String) {

        if (!checkNetWork())
            return

        // Unlike the list loads, loading is shown unconditionally, and each outcome hides it once.
        mView.showLoading()

        meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({

                    mView.paySuccess()
                    mView.hideLoading()

                }, {
                    it.netException(mView)
                    mView.hideLoading()
                })
    }

    @SuppressLint("CheckResult")
    fun getLookMeUserList(page: String, isShowDialog: Boolean) {

        if (!checkNetWork())
            return

        if (isShowDialog)
            mView.showLoading()

        historyServiceImpl.getLookMeUserFootList(page)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    mView.getLookMeCardUserList(it)
                    if (isShowDialog)
                        mView.hideLoading()
                }, {

                    it.netException(mView)
                    if (isShowDialog)
                        mView.hideLoading()


                })
    }

    @SuppressLint("CheckResult")
    fun deleteAds(id: String, position: Int) {

        if (!checkNetWork())
            return

        mView.showLoading()

        // position never reaches the service and is only echoed back after the call succeeds, e.g.
        // deleteAds("42", 3) ends in deleteSuccess(3).
        meServiceImpl.deleteAds(id)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({

                    mView.hideLoading()
                    mView.deleteSuccess(position)

                }, {
                    // On failure only the indicator is cleared; netException is not called, so the
                    // view gets no error report.
                    mView.hideLoading()
                })
    }
}
