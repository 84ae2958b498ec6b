/*
 * Backs a HistoryLikeView: it loads two browse-record lists, reports a purchase and deletes a
 * record. Each method returns silently if checkNetWork fails, calls a service, binds the stream to
 * lifecycleProvider so it ends with the lifecycle, applies ioToUI, and routes the result to a view
 * callback. The list loads show loading only when isShowDialog is true and hide it in both
 * branches under the same flag. googlePay and deleteRecode always show loading and hide it on
 * either outcome.
 */
package com.quaribex.mcatch.mvp.presenter.history

import android.annotation.SuppressLint

import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.history.HistoryLikeView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import com.quaribex.mcatch.service.impl.HistoryServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl

import javax.inject.Inject

class HistoryLikePresenter @Inject constructor() : BasePresenter<HistoryLikeView>() {

    /**
     * The services are filled by field injection after construction. Calling a method before
     * injection makes the lateinit access throw.
     */
    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @Inject
    lateinit var historyServiceImpl: HistoryServiceImpl

    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl


    @SuppressLint("CheckResult")
    fun getMyBrowseUserRecodeList(page: String, type: String, isShowDialog: Boolean) {

        if (!checkNetWork())
            return

        if (isShowDialog)
            mView.showLoading()

        // page and type are passed through unchanged, and the result goes to getMyLikeUserList.
        historyServiceImpl.getMyBrowseUserRecodeList(page, type)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    mView.getMyLikeUserList(it)

                    if (isShowDialog)
                        mView.hideLoading()

                }, {

                    it.netException(mView)
                    if (isShowDialog)
                        mView.hideLoading()


                })
    }

    @SuppressLint("CheckResult")
    fun getBrowseMeUserRecodeList(page: String, type: String, isShowDialog: Boolean) {

        if (!checkNetWork())
            return

        if (isShowDialog)
            mView.showLoading()

        historyServiceImpl.getBrowseMeUserRecodeList(page, type)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    mView.getLikeMeUserList(it)

                    if (isShowDialog)
                        mView.hideLoading()

                }, {
                    // Errors go to netException(mView), and the indicator is hidden only if this
                    // call showed it.
                    it.netException(mView)
                    if (isShowDialog)
                        mView.hideLoading()


                })
    }

    @SuppressLint("CheckResult")
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String) {

        if (!checkNetWork())
            return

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
    fun deleteRecode(id: Int, type: Int) {

        if (!checkNetWork())
            return

        mView.showLoading()

        // id is sent to the service and is also echoed on success, e.g. deleteRecode(7, 2) ends in
        // deleteRecodeSuccess(7); type is only sent to the service.
        adsServiceImpl.deleteRecode(id, type)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({

                    mView.hideLoading()
                    mView.deleteRecodeSuccess(id)

                }, {

                    // Failure only clears the indicator; netException is not called, so no error
                    // reaches the view.
                    mView.hideLoading()

                })
    }

}
