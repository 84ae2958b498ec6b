/*
 * Builds parameter maps through Encryption.encryption for home-feed and user/ad actions, then
 * sends them to CatchApi endpoints. Each method gets a fresh CatchApi from RetrofitFactory, fills
 * the map inside the encryption block, calls one endpoint and applies convert() to the returned
 * Observable. No state is shared between methods, so calls can be made in any order and nothing
 * runs until the Observable is subscribed.
 */
package com.quaribex.mcatch.data.repository

import com.bribenex.base.data.net.RetrofitFactory
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.ext.convert
import com.bribenex.base.utils.Encryption
import com.quaribex.mcatch.data.api.CatchApi
import com.quaribex.mcatch.data.protocal.bean.AddHomeFilterRespBean
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import io.reactivex.Observable
import javax.inject.Inject

class HomeRepository @Inject constructor() {
    /**
     * homelist
     */
    fun getHomeUserList(userReqEntity: UseListReqEntity): Observable<HomeUserListBean> =
        RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getHomeUserList(
                Encryption.encryption {
                    // Page, tagIds and max_distance are left out of the map when null or empty,
                    // while seeking, ageMin, ageMax and sort_by are always put, even if their
                    // values are null.
                    if (!userReqEntity.page.isNullOrEmpty()) put("page", userReqEntity.page)
                    put("seeking", userReqEntity.seeking)
                    put("ageMin", userReqEntity.ageMin)
                    put("ageMax", userReqEntity.ageMax)
                    if (!userReqEntity.tagIds.isNullOrEmpty()) put("tagIds", userReqEntity.tagIds)
                    if (!userReqEntity.max_distance.isNullOrEmpty()) put("max_distance", userReqEntity.max_distance)
                    put("sort_by", userReqEntity.sort_by)
                }
            ).convert()

    /**
     * homelist, card mode
     */
    fun getHomeUserCardList(userReqEntity: UseListReqEntity): Observable<HomeUserListBean> =
        RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getHomeUserList(
                Encryption.encryption {
                    if (!userReqEntity.page.isNullOrEmpty()) put("page", userReqEntity.page)
                    // Unlike getHomeUserList, seeking is skipped here when null or empty;
                    // otherwise the two requests carry the same optional fields.
                    if (!userReqEntity.seeking.isNullOrEmpty()) put("seeking", userReqEntity.seeking)
                    put("ageMin", userReqEntity.ageMin)
                    put("ageMax", userReqEntity.ageMax)
                    if (!userReqEntity.tagIds.isNullOrEmpty()) put("tagIds", userReqEntity.tagIds)
                    put("sort_by", userReqEntity.sort_by)
                    if (!userReqEntity.max_distance.isNullOrEmpty()) put("max_distance", userReqEntity.max_distance)
                    // This fixed entry is the only thing that separates a card-mode request from a
                    // plain list request, since both methods call the same getHomeUserList
                    // endpoint.
                    put("type", "card")
                }
            ).convert()


    /**
     * The empty encryption block means the request carries no fields of its own, only what
     * Encryption.encryption adds.
     */
    fun getHomeFilterLabel(): Observable<MutableList<FilterLabelBean>> =
        RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getFilterTags(Encryption.encryption { }).convert()

    //添加 标签
    fun addHomeFilterLabel(tag: String): Observable<AddHomeFilterRespBean> =
        RetrofitFactory.getInstance().create(CatchApi::class.java)
            .addHomeFilterLabel(
                Encryption.encryption {
                    // The tag text is sent as given, with no check for blank input.
                    put("tag", tag)
                }
            ).convert()


    //用户喜欢
    fun setIndexLike(cuid: String, type: String): Observable<IndexLikeBean> =
        RetrofitFactory.getInstance().create(CatchApi::class.java).setIndexLike(
            Encryption.encryption {
                // Here cuid is a String, while userReport takes it as an Int, so callers may need
                // to convert between the two.
                put("cuid", cuid)
                put("type", type)
            }
        ).convert()

    //用户举报
    fun userReport(cuid: Int, reason: String): Observable<BaseNoneResponseResult> =
        RetrofitFactory.getInstance().create(CatchApi::class.java).userReport(
            Encryption.encryption {
                // Reason is passed through unchanged, so an empty reason is still sent.
                put("cuid", cuid)
                put("reason", reason)
            }
        ).convert()

    //advertisement report广告举报上传
    fun reportAds(cid: Int, reason: String): Observable<BaseNoneResponseResult> =
        RetrofitFactory.getInstance().create(CatchApi::class.java).reportAds(
            Encryption.encryption {
                // This request uses the key cid rather than cuid.
                put("cid", cid)
                put("reason", reason)
            }
        ).convert()

    //不想看这个广告 不想看这个用户
    fun blockAdsUser(cid: Int, type: String): Observable<BaseNoneResponseResult> =
        RetrofitFactory.getInstance().create(CatchApi::class.java).blockAdsOrUser(
            Encryption.encryption {
                put("cid", cid)
                // Type is forwarded as is; nothing here checks which values are allowed.
                put("type", type)
            }
        ).convert()

    //homelist 查看用户是否已付费
    fun homeListCheckPay(): Observable<HomeFilterCheckPayBean> =
        RetrofitFactory.getInstance().create(CatchApi::class.java).homeListCheckPay(
            Encryption.encryption { }
        ).convert()
}
