/*
 * Builds and sends requests to the ads backend. Each method writes its arguments as key/value
 * pairs inside an Encryption.encryption block, passes the result to a CatchApi endpoint made from
 * RetrofitFactory.instance, and returns the Observable. Every method except setAdsTop then calls
 * convert(), so callers get the bean type named in its signature. setAdsTop hands back the
 * BaseResp wrapper untouched. The class keeps no fields, so calls share no state, need no order,
 * and each one creates its CatchApi proxy anew.
 */
package com.quaribex.mcatch.data.repository

import com.bribenex.base.data.net.RetrofitFactory
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
import com.bribenex.base.ext.convert
import com.bribenex.base.utils.Encryption
import com.quaribex.mcatch.data.api.CatchApi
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
import javax.inject.Inject

/**
 * Injected through an empty constructor. There are no fields or dependencies, so one instance is
 * as good as another.
 */
class AdsRepository @Inject constructor(){

    /*
      获取广告列表接口
   */
    fun getAdsList(adsListReqEntity: AdsListReqEntity): Observable<AdsListBean> {
        return RetrofitFactory.instance.create(CatchApi::class.java).getAdsList(Encryption.encryption {
            // page, longitude and latitude are written only when they are non-null and non-empty.
            // A blank value is left out of the request, not sent as an empty key.
            if (!adsListReqEntity.page.isNullOrEmpty()) {
                this["page"] = adsListReqEntity.page
            }
            if (!adsListReqEntity.longitude.isNullOrEmpty()) {
                this["longitude"] = adsListReqEntity.longitude
            }
            if (!adsListReqEntity.latitude.isNullOrEmpty()) {
                this["latitude"] = adsListReqEntity.latitude
            }
            // condition1, condition2 and categoryId are written on every call without a check,
            // whatever value the entity holds.
            this["condition1"] = adsListReqEntity.condition1
            this["condition2"] = adsListReqEntity.condition2
            this["categoryId"] = adsListReqEntity.categoryId
            // These numeric filters treat 0 the same as null, meaning "not set". For example, type
            // = 0 leaves the type key out, while type = 3 sends it.
            if (adsListReqEntity.type != null && adsListReqEntity.type != 0) {
                this["type"] = adsListReqEntity.type
            }
            if (adsListReqEntity.country_id != null && adsListReqEntity.country_id != 0) {
                this["country_id"] = adsListReqEntity.country_id
            }
            if (adsListReqEntity.province_id != null && adsListReqEntity.province_id != 0) {
                this["province_id"] = adsListReqEntity.province_id
            }
            if (adsListReqEntity.city_id != null && adsListReqEntity.city_id != 0) {
                this["city_id"] = adsListReqEntity.city_id
            }
            // city_name follows the string rule: it is sent only when it is neither null nor
            // empty.
            if (!adsListReqEntity.city_name.isNullOrEmpty()) {
                this["city_name"] = adsListReqEntity.city_name
            }
            // distances, sort_by and the seeking field are always written. seeking goes out under
            // the key ads_by, not under its own name.
            this["distances"] = adsListReqEntity.distances
            this["sort_by"] = adsListReqEntity.sort_by
            this["ads_by"] = adsListReqEntity.seeking
        }).convert()
    }

    /**
     * 获取发布广告的默认数据
     */
    fun getAdsCategoryList(token: String, page: String): Observable<AdsCategoryBean> = RetrofitFactory.instance.create(CatchApi::class.java).getAdsCategory(Encryption.encryption {
        // page is a non-null String here, so the check only drops an empty page. token is written
        // on every call.
        if (!page.isNullOrEmpty()) {
            this["page"] = page
        }
        this["token"] = token
    }).convert()

    /**
     * 发布广告
     *
     */
    fun publishAds(publishAdsReqEntity: PublishAdsReqEntity): Observable<PublishAdsRespBean> =
        RetrofitFactory.instance.create(CatchApi::class.java).publishAds(Encryption.encryption {
            // These seven fields are written without checks. Only the location, region and picture
            // fields below are conditional.
            this["token"] = publishAdsReqEntity.token
            this["cid"] = publishAdsReqEntity.cid
            this["title"] = publishAdsReqEntity.title
            this["content"] = publishAdsReqEntity.content
            this["address"] = publishAdsReqEntity.address
            this["address_detail"] = publishAdsReqEntity.address_detail
            this["time_long"] = publishAdsReqEntity.time_long
            if (!publishAdsReqEntity.longitude.isNullOrEmpty()) {
                this["longitude"] = publishAdsReqEntity.longitude
            }
            if (!publishAdsReqEntity.latitude.isNullOrEmpty()) {
                this["latitude"] = publishAdsReqEntity.latitude
            }
            // Region ids are Strings in this entity and are tested for emptiness. The list request
            // instead tests numeric ids against null and 0.
            if (!publishAdsReqEntity.country_id.isNullOrEmpty()) {
                this["country_id"] = publishAdsReqEntity.country_id
            }
            if (!publishAdsReqEntity.province_id.isNullOrEmpty()) {
                this["province_id"] = publishAdsReqEntity.province_id
            }
            if (!publishAdsReqEntity.city_id.isNullOrEmpty()) {
                this["city_id"] = publishAdsReqEntity.city_id
            }
            // pic_width_type falls back to "1" when it is null or empty, so the key is always
            // present in a publish request.
            if (!publishAdsReqEntity.pic_width_type.isNullOrEmpty()) {
                this["pic_width_type"] = publishAdsReqEntity.pic_width_type
            } else {
                this["pic_width_type"] = "1"
            }
            // The picture key is also always present. A null or empty picture is written as an
            // empty string rather than left out.
            if (!publishAdsReqEntity.picture.isNullOrEmpty()) {
                this["picture"] = publishAdsReqEntity.picture
            } else {
                this["picture"] = ""
            }

        }).convert()

    /**
     * 广告置顶
     */
    fun setAdsTop(token: String, id: String, cid: String, price: String, top_time: String, total_price: String): Observable<BaseResp<BaseNoneResponseResult>> =
        RetrofitFactory.instance.create(CatchApi::class.java).setAdsTop(Encryption.encryption {
            // This is the only method here without convert(). Subscribers receive
            // BaseResp<BaseNoneResponseResult> and must read the wrapper themselves.
            this["token"] = token
            this["id"] = id
            this["cid"] = cid
            this["price"] = price
            this["top_time"] = top_time
            this["total_price"] = total_price
        })

    /**
     * 获取爪币
     */
    fun getMyPawCount(token: String): Observable<MyPawCountBean> =
            RetrofitFactory.instance.create(CatchApi::class.java).getMyPawCount(Encryption.encryption {
                // Only the token is sent to fetch the user's paw coin count.
                this["token"] = token
            }).convert()


    /**
     * 取消置顶
     */
    fun cancelAdsTop(id: String): Observable<BaseNoneResponseResult> =
            RetrofitFactory.instance.create(CatchApi::class.java).cancelAdsTop(Encryption.encryption {
                // Only the ad id is sent. No token is added here, unlike setAdsTop.
                this["id"] = id
            }).convert()

    /**
     * 恢复置顶
     */
    fun restoreAdsTop(id: String): Observable<BaseNoneResponseResult> =
            RetrofitFactory.instance.create(CatchApi::class.java).restoreAdsTop(Encryption.encryption {
                // Sends the same single id key as cancelAdsTop, to a different endpoint.
                this["id"] = id
            }).convert()

    /**
     * 获取广告详情
     *
     */
    fun getAdsDetail(id: String): Observable<AdsDetailBean> =
            RetrofitFactory.instance.create(CatchApi::class.java).getAdsDetail(Encryption.encryption {
                // Fetches one ad's detail by its id alone.
                this["id"] = id
            }).convert()

    /**
     * 重新发布广告获取数据
     *
     */
    fun getRestartPublishAdsMsg(id: String): Observable<RestartAdsPublishBean> =
            RetrofitFactory.instance.create(CatchApi::class.java).getRestartPublishAdsMsg(Encryption.encryption {
                // Loads the saved data for an ad that is being republished, keyed by its id.
                this["id"] = id
            }).convert()

    /**
     * 重新发布广告操作
     *
     */
    fun againPublishAds(publishAdsReqEntity: PublishAdsReqEntity): Observable<PublishAdsRespBean> =
        RetrofitFactory.instance.create(CatchApi::class.java).againPublishAds(Encryption.encryption {
            // Compared with publishAds, this request adds id and leaves out address_detail and the
            // region ids.
            this["token"] = publishAdsReqEntity.token
            this["cid"] = publishAdsReqEntity.cid
            this["id"] = publishAdsReqEntity.id
            this["title"] = publishAdsReqEntity.title
            this["content"] = publishAdsReqEntity.content
            this["address"] = publishAdsReqEntity.address
            this["time_long"] = publishAdsReqEntity.time_long
            // picture is written exactly as the entity holds it, with no empty-string fallback.
            this["picture"] = publishAdsReqEntity.picture
            if (!publishAdsReqEntity.longitude.isNullOrEmpty()) {
                this["longitude"] = publishAdsReqEntity.longitude
            }
            // Coordinates keep the same rule as publishAds: they are omitted when null or empty.
            if (!publishAdsReqEntity.latitude.isNullOrEmpty()) {
                this["latitude"] = publishAdsReqEntity.latitude
            }
            // pic_width_type also passes through as is. The "1" default applies only in
            // publishAds.
            this["pic_width_type"] = publishAdsReqEntity.pic_width_type

        }).convert()

    /**
     * 删除发布的广告
     *
     */
    fun deleteAds(id: String): Observable<BaseNoneResponseResult> =
            RetrofitFactory.instance.create(CatchApi::class.java).deleteAds(Encryption.encryption {
                // Deletes a published ad identified only by its id.
                this["id"] = id
            }).convert()

    /**
     * 获取置顶折扣
     */
    fun getAdsTopDiscount(): Observable<AdsTopDiscountBean> =
            RetrofitFactory.instance.create(CatchApi::class.java).getAdsTopDiscount(Encryption.encryption {

            }).convert()

    /**
     * 检测分享卡片是否存在
     */
    fun checkShareCardState(id: String): Observable<BaseNoneResponseResult> =
            RetrofitFactory.instance.create(CatchApi::class.java).checkShareCardState(Encryption.encryption {
                // The id parameter is written under the key cid, not under id.
                this["cid"] = id
            }).convert()
    /**
     * 空闲中转站列表进入接口
     *
     */
    fun homeListPay1(): Observable<BaseNoneResponseResult> =
            RetrofitFactory.instance.create(CatchApi::class.java).homeListPay1(Encryption.encryption {

            }).convert()

    /**
     * 非空闲中转站列表进入接口
     *
     */
    fun homeListPay2(): Observable<BaseNoneResponseResult> =
            RetrofitFactory.instance.create(CatchApi::class.java).homeListPay2(Encryption.encryption {

            }).convert()

    /**
     * 删除记录
     *
     */
    fun deleteRecode(id: Int, type: Int): Observable<BaseNoneResponseResult> =
            RetrofitFactory.instance.create(CatchApi::class.java).deleteRecord(Encryption.encryption {
                // id and type arrive as Int and are written as numbers without any check, so 0 is
                // sent as it is.
                this["id"] = id
                this["type"] = type
            }).convert()
}
