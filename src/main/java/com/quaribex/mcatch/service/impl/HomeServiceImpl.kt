/*
 * Implements HomeService by handing each call, with its arguments unchanged, to the injected
 * HomeRepository and returning the repository's RxJava Observable as is. The only state is the
 * repository reference, and nothing here maps, caches or schedules the streams. Subscription
 * timing, threading and errors therefore all come from what the repository returns. Construction
 * goes through the empty @Inject constructor, while homeRepository is filled afterwards by field
 * injection, so methods may only be called once injection has run.
 */
package com.quaribex.mcatch.service.impl

import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.quaribex.mcatch.data.protocal.bean.AddHomeFilterRespBean
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.data.repository.HomeRepository
import com.quaribex.mcatch.service.HomeService

import io.reactivex.Observable

import javax.inject.Inject

class HomeServiceImpl @Inject constructor() : HomeService {


    /**
     * Declared lateinit, so reading it before the injector sets it throws
     * UninitializedPropertyAccessException. Every override below reads this field and nothing
     * else.
     */
    @Inject
    lateinit var homeRepository: HomeRepository

    override fun getHomeUserList(userListReqEntity: UseListReqEntity):
            Observable<HomeUserListBean> = homeRepository.getHomeUserList(userListReqEntity)

    override fun getHomeUserCardList(userListReqEntity: UseListReqEntity): Observable<HomeUserListBean> {
        return homeRepository.getHomeUserCardList(userListReqEntity)
    }

    override fun getHomeUserFilterLabel(): Observable<MutableList<FilterLabelBean>> {
        return homeRepository.getHomeFilterLabel()
    }

    override fun addHomeUserFilterLabel(tag: String): Observable<AddHomeFilterRespBean> {
        return homeRepository.addHomeFilterLabel(tag)
    }

    /**
     * The service name setIndexAdsLike maps onto the repository's setIndexLike. cuid and type stay
     * strings all the way through, unlike the Int cuid used by userReport and userBlock.
     */
    override fun setIndexAdsLike(cuid: String, type: String): Observable<IndexLikeBean> {
        return homeRepository.setIndexLike(cuid, type)
    }

    override fun userReport(cuid: Int, reason: String): Observable<BaseNoneResponseResult> {
        return homeRepository.userReport(cuid, reason)
    }

    /**
     * The service name userBlock maps onto the repository's blockAdsUser, so a rename on either
     * side must keep this pairing in step.
     */
    override fun userBlock(cuid: Int, type: String): Observable<BaseNoneResponseResult> {
        return homeRepository.blockAdsUser(cuid, type)
    }

    override fun homeListPay(): Observable<HomeFilterCheckPayBean> {
        return homeRepository.homeListCheckPay()
    }

    override fun reportAds(cid: Int, reason: String): Observable<BaseNoneResponseResult> {
        return homeRepository.reportAds(cid, reason)
    }


}
