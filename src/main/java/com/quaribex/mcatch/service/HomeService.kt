/*
 * Declares the home feed requests as RxJava Observables: the user list and card list, filter tags,
 * likes, reports, blocks and the paid-filter check.
 */
package com.quaribex.mcatch.service

import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.quaribex.mcatch.data.protocal.bean.AddHomeFilterRespBean
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import io.reactivex.Observable

/**
 * The Home operations the presenters call; HomeServiceImpl answers them through its repository.
 */
interface HomeService {

    /**
     * Both lists are requested with the same UseListReqEntity and answer with the same
     * HomeUserListBean type.
     */
    fun getHomeUserList(userListReqEntity: UseListReqEntity): Observable<HomeUserListBean>

    fun getHomeUserCardList(userListReqEntity: UseListReqEntity): Observable<HomeUserListBean>

    fun getHomeUserFilterLabel(): Observable<MutableList<FilterLabelBean>>

    fun addHomeUserFilterLabel(tag: String): Observable<AddHomeFilterRespBean>

    /**
     * The target user goes as a String here but as an Int in userReport and userBlock.
     */
    fun setIndexAdsLike(cuid: String, type: String): Observable<IndexLikeBean>

    /**
     * Reports and blocks answer only with a BaseNoneResponseResult and carry no payload bean.
     */
    fun userReport(cuid: Int, reason: String): Observable<BaseNoneResponseResult>

    fun userBlock(cuid: Int, type: String): Observable<BaseNoneResponseResult>

    fun homeListPay(): Observable<HomeFilterCheckPayBean>

    fun reportAds(cid: Int, reason: String): Observable<BaseNoneResponseResult>
}
