/*
 * Forwards every ad operation to an injected AdsRepository and returns the repository's Observable
 * unchanged, with no mapping, caching, thread switching or error handling added here. Callers
 * therefore get whatever timing, threading and errors the repository's streams have. Dagger builds
 * the class through its empty @Inject constructor and then fills the repository field, so every
 * method depends on that injection having happened first.
 */
package com.quaribex.mcatch.service.impl

import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.AdsDetailBean
import com.quaribex.mcatch.data.protocal.bean.AdsListBean
import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.PublishAdsRespBean
import com.quaribex.mcatch.data.protocal.bean.RestartAdsPublishBean
import com.quaribex.mcatch.data.protocal.entity.AdsListReqEntity
import com.quaribex.mcatch.data.protocal.entity.PublishAdsReqEntity
import com.quaribex.mcatch.data.repository.AdsRepository
import com.quaribex.mcatch.service.AdsService
import io.reactivex.Observable
import javax.inject.Inject

class AdsServiceImpl @Inject constructor() : AdsService {

    /**
     * Dagger injects this field after it calls the constructor; calling any method on an instance
     * built without Dagger throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adsRepository: AdsRepository

    override fun getAdsList(adsListReqEntity: AdsListReqEntity): Observable<AdsListBean> {
        return adsRepository.getAdsList(adsListReqEntity)
    }

    override fun getAdsCategory(token: String, page: String): Observable<AdsCategoryBean> {
        return adsRepository.getAdsCategoryList(token, page)
    }

    override fun getMyPawCount(token: String): Observable<MyPawCountBean> {
        return adsRepository.getMyPawCount(token)
    }

    override fun getTopAdsDiscount(): Observable<AdsTopDiscountBean> {
        return adsRepository.getAdsTopDiscount()
    }

    override fun publishAds(publishAdsReqEntity: PublishAdsReqEntity): Observable<PublishAdsRespBean> {
        return adsRepository.publishAds(publishAdsReqEntity)
    }

    override fun getRestartPublishAdsMsg(id: String): Observable<RestartAdsPublishBean> {
        return adsRepository.getRestartPublishAdsMsg(id)
    }

    override fun againPublishAds(publishAdsReqEntity: PublishAdsReqEntity): Observable<PublishAdsRespBean> {
        return adsRepository.againPublishAds(publishAdsReqEntity)
    }

    override fun getAdsDetail(id: String): Observable<AdsDetailBean> {
        return adsRepository.getAdsDetail(id)
    }

    /**
     * All six arguments are Strings passed on in the same order, so swapping any two (for example
     * price and total_price) still compiles but sends wrong values. Unlike most methods here, this
     * one returns a BaseResp wrapper.
     */
    override fun setAdsTop(token: String, id: String, cid: String, price: String, top_time: String, total_price: String): Observable<BaseResp<BaseNoneResponseResult>> {
        return adsRepository.setAdsTop(token, id, cid, price, top_time, total_price)
    }

    /**
     * Delegates to the repository's checkShareCardState, so searches for the repository call must
     * use that name.
     */
    override fun checkShareAdsState(id: String): Observable<BaseNoneResponseResult> {
        return adsRepository.checkShareCardState(id)
    }

    /**
     * Delegates to homeListPay1, whose name differs from this method's name.
     */
    override fun homePayList1(): Observable<BaseNoneResponseResult> {
        return adsRepository.homeListPay1()
    }

    /**
     * Delegates to homeListPay2, which is separate from the call in homePayList1.
     */
    override fun homePayList2(): Observable<BaseNoneResponseResult> {
        return adsRepository.homeListPay2()
    }

    override fun cancelAdsTop(id: String): Observable<BaseNoneResponseResult> {
        return adsRepository.cancelAdsTop(id)
    }

    override fun restoreAdsTop(id: String): Observable<BaseNoneResponseResult> {
        return adsRepository.restoreAdsTop(id)
    }

    /**
     * Both parameters are Int and pass straight through, so the compiler will not catch an id and
     * type given in the wrong order.
     */
    override fun deleteRecode(id: Int, type: Int): Observable<BaseNoneResponseResult> {
        return adsRepository.deleteRecode(id, type)
    }
}
