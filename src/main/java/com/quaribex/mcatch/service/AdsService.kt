/*
 * Contract of the Ads calls; each operation returns an RxJava Observable that the caller
 * subscribes to for the parsed answer. Calls where only success matters yield
 * BaseNoneResponseResult, while setAdsTop keeps the BaseResp wrapper around it.
 */
package com.quaribex.mcatch.service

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
import io.reactivex.Observable

/**
 * The Ads operations the presenters call; AdsServiceImpl answers them through its repository.
 */
interface AdsService {

    /**
     * One page of the feed, with the request fields packed into AdsListReqEntity.
     */
    fun getAdsList(adsListReqEntity: AdsListReqEntity): Observable<AdsListBean>

    /**
     * Ad categories for the token's user; page is passed as a string.
     */
    fun getAdsCategory(token: String, page: String): Observable<AdsCategoryBean>

    /**
     * MePresenter passes the stored token here, or an empty string when none is stored.
     */
    fun getMyPawCount(token: String): Observable<MyPawCountBean>

    /**
     * The discount currently offered for pinning.
     */
    fun getTopAdsDiscount(): Observable<AdsTopDiscountBean>

    /**
     * Publishes a new ad; againPublishAds takes the same request entity to publish an ad again.
     */
    fun publishAds(publishAdsReqEntity: PublishAdsReqEntity): Observable<PublishAdsRespBean>

    /**
     * The stored fields of ad id, used to fill the form when republishing.
     */
    fun getRestartPublishAdsMsg(id: String): Observable<RestartAdsPublishBean>

    fun againPublishAds(publishAdsReqEntity: PublishAdsReqEntity): Observable<PublishAdsRespBean>

    fun getAdsDetail(id: String): Observable<AdsDetailBean>

    /**
     * Pins ad id in category cid; price, top_time and total_price are all sent as strings.
     */
    fun setAdsTop(token: String, id: String, cid: String, price: String, top_time: String, total_price: String): Observable<BaseResp<BaseNoneResponseResult>>

    fun checkShareAdsState(id: String): Observable<BaseNoneResponseResult>

    /**
     * Buys one of the two paid feed filters; AdsListView reports the outcomes as
     * homePayList1Success and homePayList2Success.
     */
    fun homePayList1(): Observable<BaseNoneResponseResult>

    fun homePayList2(): Observable<BaseNoneResponseResult>

    /**
     * Cancels pinning of ad id; restoreAdsTop turns it back on.
     */
    fun cancelAdsTop(id: String): Observable<BaseNoneResponseResult>

    fun restoreAdsTop(id: String): Observable<BaseNoneResponseResult>

    /**
     * Deletes record id; type is passed through as given.
     */
    fun deleteRecode(id: Int, type: Int): Observable<BaseNoneResponseResult>
}
