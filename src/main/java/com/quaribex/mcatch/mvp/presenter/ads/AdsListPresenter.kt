/*
 * Sends the network requests for an ads list screen and hands each result to an AdsListView. Every
 * public method follows the same path: an injected service builds an Rx observable, the observable
 * is bound to the lifecycle, ioToUI is applied, and the success handler calls one view callback.
 * Each method except getUserPersonalSimpleData first checks connectivity and returns without any
 * callback when it fails. Errors go different ways: some go through netException, one is printed,
 * and several are ignored. mView and lifecycleProvider are dereferenced with !!, so they must be
 * set before any method runs.
 */
package com.quaribex.mcatch.mvp.presenter.ads

import android.annotation.SuppressLint
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.rx.BaseException
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.AdsListBean
import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.data.protocal.entity.AdsListReqEntity
import com.quaribex.mcatch.mvp.view.ads.AdsListView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class AdsListPresenter @Inject constructor() : BasePresenter<AdsListView>() {
    /**
     * The services are set by field injection after construction, and being lateinit, reading one
     * before injection throws.
     */
    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @SuppressLint("CheckResult")
    fun getAdsList(adsListReqEntity: AdsListReqEntity, showLoading: Boolean) {
        // When offline the method returns before showLoading, so no loading indicator is left open
        // and the view gets no result.
        if (!checkNetWork()) {
            return
        }
        // The showLoading flag also controls the hideLoading calls below, so a hide only happens
        // when a show did.
        if (showLoading) {
            mView!!.showLoading()
        }
        val observable = adsServiceImpl.getAdsList(adsListReqEntity)
                .compose<AdsListBean>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.onAdsListResult(it!!)
            if (showLoading) {
                mView!!.hideLoading()
            }
        }, {
            // An error is a BaseException with msgCode -1 shows the frozen-account dialog in place
            // of the usual error handling. For example, msgCode -1 shows the dialog, while msgCode
            // 0 or a non-BaseException error goes to netException.
            if (it is BaseException && it.msgCode == -1) {
                mView!!.showFreezeAccountAdsDialog()
            } else {
                it.netException(mView!!)
            }
            // The loading indicator is hidden on both the dialog and the netException branch.
            if (showLoading) {
                mView!!.hideLoading()
            }
        })
    }

    @SuppressLint("CheckResult")
    fun getAdsCategory(
            token: String,
            page: String) {
        if (!checkNetWork()) {
            return
        }
        val observable = adsServiceImpl.getAdsCategory(token, page)
                .compose<AdsCategoryBean>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.onAdsCategoryResult(it!!)
        }, {
            // No loading indicator is used here, so an error only goes through netException.
            it.netException(mView!!)
        })
    }

    @SuppressLint("CheckResult")
    fun getMyPawCount(token: String) {
        if (!checkNetWork()) {
            return
        }
        val observable = adsServiceImpl.getMyPawCount(token).compose<MyPawCountBean>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.onMyPawCount(it!!)
        }, {
            // A failure is only printed, and the view is not told that the count failed to load.
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun getTopAdsDiscount() {
        if (!checkNetWork()) {
            return
        }
        val observable = adsServiceImpl.getTopAdsDiscount().compose<AdsTopDiscountBean>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.onAdsTopDiscountResult(it!!)
        }, {
        })
    }

    @SuppressLint("CheckResult")
    fun getCheckAdsPay() {
        if (!checkNetWork()) {
            return
        }
        val observable = homeServiceImpl.homeListPay().compose<HomeFilterCheckPayBean>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.onCheckAdsPayResult(it!!)
        }, {
        })
    }

    @SuppressLint("CheckResult")
    fun getUserPersonalSimpleData(cuid: Int, groupId: Int) {
        // This method has no connectivity check, so the request is built and subscribed whatever
        // the network state.
        val observable = meServiceImpl.getUserSimpleProfileData(cuid, groupId)
                .compose<SimplePersonalBean>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.onUserPersonalSimpleData(it!!)
        }, {
        })
    }

    @SuppressLint("CheckResult")
    fun getPersonalProfile(cuid: Int, groupId: Int) {
        if (!checkNetWork()) {
            return
        }
        val observable = meServiceImpl.getPersonalProfileData(cuid, groupId)
                .compose<PersonalProfileBean>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.onPersonableProfile(it!!)
        }, {
        })
    }

    @SuppressLint("CheckResult")
    fun homePayList1() {
        if (!checkNetWork()) {
            return
        }
        // Loading is always shown here. Both outcomes hide it, but on failure the view gets no
        // other signal.
        mView!!.showLoading()
        val observable = adsServiceImpl.homePayList1().compose<BaseNoneResponseResult>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.homePayList1Success()
            mView!!.hideLoading()
        }, {
            mView!!.hideLoading()
        })
    }

    @SuppressLint("CheckResult")
    fun homePayList2() {
        if (!checkNetWork()) {
            return
        }
        mView!!.showLoading()
        // Same flow as homePayList1, but it calls homePayList2 on the service and reports
        // homePayList2Success.
        val observable = adsServiceImpl.homePayList2().compose<BaseNoneResponseResult>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.homePayList2Success()
            mView!!.hideLoading()
        }, {
            mView!!.hideLoading()
        })
    }

    @SuppressLint("CheckResult")
    fun userReport(userId: Int, type: String, multiItemEntity: MultiItemEntity) {
        if (!checkNetWork()) {
            return
        }
        mView!!.showLoading()
        // The report goes through userBlock with the given type, and the same MultiItemEntity is
        // passed back so the view can act on that list item.
        val observable = homeServiceImpl.userBlock(userId, type).compose<BaseNoneResponseResult>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.hideLoading()
            mView!!.reportSuccess(multiItemEntity)
        }, {
            mView!!.hideLoading()
            it.netException(mView!!)
        })
    }

    @SuppressLint("CheckResult")
    fun reportAds(cid: Int, type: String, multiItemEntity: MultiItemEntity) {
        if (!checkNetWork()) {
            return
        }
        mView!!.showLoading()
        // Same request as userReport, with cid sent as the id, so both report kinds share one
        // service call and one success callback.
        val observable = homeServiceImpl.userBlock(cid, type).compose<BaseNoneResponseResult>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.hideLoading()
            mView!!.reportSuccess(multiItemEntity)
        }, {
            mView!!.hideLoading()
            it.netException(mView!!)
        })
    }

    @SuppressLint("CheckResult")
    fun getPawLists() {
        if (!checkNetWork()) {
            return
        }
        // The emitted value is a list of PawPriceBean, passed straight to the view, and errors go
        // through netException.
        val observable = meServiceImpl.getPawPriceList().compose<List<PawPriceBean>>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.getPawList(it!!)
        }, {
            it.netException(mView!!)
        })
    }

    @SuppressLint("CheckResult")
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String) {
        if (!checkNetWork()) {
            return
        }
        mView!!.showLoading()
        // The six purchase values go unchanged to the service, and type is echoed to paySuccess so
        // the view can tell which purchase finished.
        val observable = meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum)
                .compose<BaseNoneResponseResult>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.paySuccess(type)
            mView!!.hideLoading()
        }, {
            it.netException(mView!!)
            mView!!.hideLoading()
        })
    }

    @SuppressLint("CheckResult")
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String, paw: Int) {
        if (!checkNetWork()) {
            return
        }
        mView!!.showLoading()
        val observable = meServiceImpl.googlePay(packageName, goodId, purchaseToken, money, type, orderNum, paw)
                .compose<BaseNoneResponseResult>(lifecycleProvider!!.bindToLifecycle())
        observable.ioToUI().subscribe({
            mView!!.paySuccess(type)
            mView!!.hideLoading()
        }, {
            it.netException(mView!!)
            mView!!.hideLoading()
        })
    }
}
