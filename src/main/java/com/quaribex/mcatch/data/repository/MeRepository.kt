/*
 * Wraps the app's account, paw currency, payment, profile, notification and ad endpoints as RxJava
 * Observables. Every method takes the same path: it asks RetrofitFactory's shared instance for a
 * fresh CatchApi proxy, fills a key/value map inside an Encryption.encryption block, and passes
 * that map to the matching CatchApi call. All methods but one run the result through convert, so
 * callers receive the bare bean or BaseNoneResponseResult; modifyPersonalProfileData returns the
 * BaseResp envelope instead. The class keeps no fields, so calls share no state and need no
 * particular order.
 */
package com.quaribex.mcatch.data.repository

import com.bribenex.base.data.net.RetrofitFactory
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
import com.bribenex.base.ext.convert
import com.bribenex.base.utils.Encryption
import com.quaribex.mcatch.data.api.CatchApi
import com.quaribex.mcatch.data.protocal.bean.CommitGiftPawBean
import com.quaribex.mcatch.data.protocal.bean.FreePawBean
import com.quaribex.mcatch.data.protocal.bean.HistoryPawBean
import com.quaribex.mcatch.data.protocal.bean.MyAdsListsBean
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean
import com.quaribex.mcatch.data.protocal.bean.OnlineStatusBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The constructor takes no arguments and the class stores nothing, so every injected instance
 * behaves the same.
 */
class MeRepository @Inject constructor() {

    /**
     * The block is empty, so no fields of its own are put into the map; subscribers learn only
     * whether the call succeeded, through the BaseNoneResponseResult.
     */
    fun touchServer(): Observable<BaseNoneResponseResult> {
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .touchServer(
                Encryption.encryption {
                })
            .convert()
    }

    /**
     * Takes no input; the emitted list is whatever convert yields for getPawPriceList.
     */
    fun getPawPriceList(): Observable<List<PawPriceBean>> { //爪币价格列表
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getPawPriceList(
                Encryption.encryption {
                })
            .convert()
    }

    /**
     * Both arguments are non-null types, so each let block always runs and both keys are always
     * sent; buyPaw(100, 0.99f) puts paw=100 and money=0.99 into the map.
     */
    fun buyPaw(paw: Int, money: Float): Observable<BaseNoneResponseResult> {   //购买爪币
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .buyPaw(
                Encryption.encryption {
                    paw?.let { this["paw"] = it }
                    money?.let { this["money"] = it }
                })
            .convert()
    }

    /**
     * All three strings are always added under money, receipt_data and type, because non-null
     * parameters make every let guard pass; an empty string is still sent as a key with an empty
     * value.
     */
    fun mePay(money: String, receipt_data: String, type: String): Observable<BaseNoneResponseResult> { //充值接口
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .mePay(
                Encryption.encryption {
                    money?.let { this["money"] = it }
                    receipt_data?.let { this["receipt_data"] = it }
                    type?.let { this["type"] = it }
                })
            .convert()
    }

    /**
     * Sends a purchase as seven map entries: type and paw stay Int, the others are strings, and
     * none can be left out because every parameter is non-null.
     */
    fun googlePay(
        packageName: String,
        goodId: String,
        purchaseToken: String,
        money: String,
        type: Int,
        orderNum: String,
        paw: Int
    ): Observable<BaseNoneResponseResult> { //google支付
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .googlePay(
                Encryption.encryption {
                    packageName?.let { this["packageName"] = it }
                    goodId?.let { this["goodId"] = it }
                    purchaseToken?.let { this["purchaseToken"] = it }
                    money?.let { this["money"] = it }
                    type?.let { this["type"] = it }
                    orderNum?.let { this["orderNum"] = it }
                    paw?.let { this["paw"] = it }
                })
            .convert()
    }

    @Synchronized
    fun getUserPersonalSimpleProfileData(cuid: Int, groupId: Int): Observable<SimplePersonalBean> {  //简洁信息显示
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getUserSimpleProfileData(
                Encryption.encryption {
                    // A groupId of 0 counts as absent: (cuid 7, groupId 0) sends only cuid=7,
                    // while (7, 3) sends groupId=3 and cuid=7. This is the only check in the class
                    // that can drop a key.
                    if (groupId != 0) {
                        groupId?.let { this["groupId"] = it }
                    }
                    cuid?.let { this["cuid"] = it }
                })
            .convert()
    }

    /**
     * Unlike the simple profile call, groupId is sent even when it is 0, so (7, 0) sends cuid=7
     * and groupId=0.
     */
    fun getPersonalProfileData(cuid: Int, groupId: Int): Observable<PersonalProfileBean> {   //个人信息显示
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getPersonalProfileData(
                Encryption.encryption {
                    cuid?.let { this["cuid"] = it }
                    groupId?.let { this["groupId"] = it }
                })
            .convert()
    }


    /**
     * uids is a single string value, so several ids must already be combined by the caller before
     * this call.
     */
    fun getUsersOnline(uids: String): Observable<List<OnlineStatusBean>> { //在线状态
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getOnlineStatus(
                Encryption.encryption {
                    uids?.let { this["uids"] = it }
                })
            .convert()
    }

    /**
     * No parameters are added; the FreePawBean comes from convert applied to getFreePaw.
     */
    fun getFreePaw(): Observable<FreePawBean> { //免费爪币
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getFreePaw(
                Encryption.encryption {
                })
            .convert()
    }

    fun getHistoryPawList(): Observable<List<HistoryPawBean>> { //历史爪币
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getHistoryPawLog(
                Encryption.encryption {
                })
            .convert()
    }

    /**
     * Sends an empty map, like the other parameterless calls, and emits a CommitGiftPawBean.
     */
    fun commitAppGiftPaw(): Observable<CommitGiftPawBean> { //领取赠送爪币
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .commitAppGiftPaw(
                Encryption.encryption {
                })
            .convert()
    }

    /**
     * Carries no fields, so the server receives only that the callback happened.
     */
    fun shareAppCallback(): Observable<BaseNoneResponseResult> { //分享APP回调
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .shareAppCallback(
                Encryption.encryption {
                })
            .convert()
    }

    /**
     * Calls CatchApi.shareCardCallback despite its own name; cid is set without a let guard, which
     * behaves like the guarded Int keys elsewhere since an Int parameter cannot be null.
     */
    fun shareAdsCallback(cid: Int): Observable<BaseNoneResponseResult> { //分享公告回调
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .shareCardCallback(
                Encryption.encryption {
                    this["cid"] = cid
                })
            .convert()
    }

    /**
     * Copies each UserRegisterEntity property that is not null, so a partial entity sends only
     * what it holds: an entity with just nickname and city set sends those two keys. No convert is
     * applied, so subscribers get the BaseResp wrapper rather than the bare result.
     */
    fun modifyPersonalProfileData(userRegisterEntity: UserRegisterEntity): Observable<BaseResp<BaseNoneResponseResult>> { //修改个人资料
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .modifyPersonalProfileData(
                Encryption.encryption {
                    userRegisterEntity.nickname?.let { this["nickname"] = it }
                    userRegisterEntity.photo?.let { this["photo"] = it }
                    userRegisterEntity.system_label?.let { this["system_label"] = it }
                    userRegisterEntity.user_label?.let { this["user_label"] = it }
                    userRegisterEntity.introduction?.let { this["introduction"] = it }
                    userRegisterEntity.country?.let { this["country"] = it }
                    userRegisterEntity.city?.let { this["city"] = it }
                    userRegisterEntity.country_id?.let { this["country_id"] = it }
                    userRegisterEntity.province_id?.let { this["province_id"] = it }
                    userRegisterEntity.city_id?.let { this["city_id"] = it }
                    userRegisterEntity.sex?.let { this["sex"] = it }
                    userRegisterEntity.age?.let { this["age"] = it }
                    userRegisterEntity.ethnicity?.let { this["ethnicity"] = it }
                    userRegisterEntity.height?.let { this["height"] = it }
                    userRegisterEntity.seeking?.let { this["seeking"] = it }
                    userRegisterEntity.album?.let { this["album"] = it }
                    userRegisterEntity.album_introduction?.let { this["album_introduction"] = it }
                    userRegisterEntity.sexuality?.let { this["sexuality"] = it }
                    userRegisterEntity.longitude?.let { this["longitude"] = it }
                    userRegisterEntity.latitude?.let { this["latitude"] = it }
                })
    }

    fun feedback(email: String, content: String): Observable<BaseNoneResponseResult> { //意见反馈
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .feedback(
                Encryption.encryption {
                    // content goes in before email; the order of insertion does not change which
                    // keys are sent.
                    content?.let { this["content"] = it }
                    email?.let { this["email"] = it }
                })
            .convert()
    }

    fun getNotificationSetting(): Observable<NotificationSettingBean> { //获取信息接收设置
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getNotificationSetting(
                Encryption.encryption {
                })
            .convert()
    }

    /**
     * Both ints are always sent, including 0.
     */
    fun settingNotification(type: Int, status: Int): Observable<BaseNoneResponseResult> { //设置信息接收
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .settingUserNotification(
                Encryption.encryption {
                    type?.let { this["type"] = it }
                    status?.let { this["status"] = it } //状态
                })
            .convert()
    }

    /**
     * The reason is always sent, even when empty, since the parameter is non-null.
     */
    fun deleteAccount(del_reason: String): Observable<BaseNoneResponseResult> { //删除账户
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .deleteAccount(
                Encryption.encryption {
                    del_reason?.let { this["del_reason"] = it }
                    //删除原因
                })
            .convert()
    }

    /**
     * The password travels through the same Encryption.encryption map as every other field.
     */
    fun checkPsd(psd: String): Observable<BaseNoneResponseResult> { //校对密码
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .checkPsd(
                Encryption.encryption {
                    psd?.let { this["psd"] = it }
                    //密码
                })
            .convert()
    }


    fun changeEmail(email: String): Observable<BaseNoneResponseResult> { //更换邮箱
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .changeEmail(
                Encryption.encryption {
                    email?.let { this["email"] = it }
                })
            .convert()
    }

    /**
     * The current password goes under psd and the new one under psdNew; both are always present.
     */
    fun changePsd(psd: String, psdNew: String): Observable<BaseNoneResponseResult> { //修改密码
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .changePsd(
                Encryption.encryption {
                    psd?.let { this["psd"] = it }
                    psdNew?.let { this["psdNew"] = it }
                    //旧密码 新密码
                })
            .convert()
    }

    /**
     * photo is sent as a string, so the caller supplies it already in the form the endpoint
     * expects.
     */
    fun verifyPhoto(photo: String): Observable<BaseNoneResponseResult> { //验证照片
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .verifyPhoto(
                Encryption.encryption {
                    photo?.let { this["photo"] = it }
                })
            .convert()
    }

    /**
     * Unlike every other method, the token is passed in explicitly and sent as a field alongside
     * page.
     */
    fun myAdsLists(
        token: String,
        page: Int
    ): Observable<MyAdsListsBean> { //我的公告列表
        return RetrofitFactory.getInstance().create(CatchApi::class.java).myAdsLists(
            Encryption.encryption {
                token?.let { this["token"] = it }
                page?.let { this["page"] = it }
            }
        )
            .convert()
    }

    /**
     * id is a string here, unlike the Int cid used by shareAdsCallback.
     */
    fun deleteAds(
        id: String
    ): Observable<BaseNoneResponseResult> { //删除公告
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .deleteAds(
                Encryption.encryption {
                    id?.let { this["id"] = it }
                }
            )
            .convert()
    }
    /**
     * uid and device_token are both strings and always sent, since neither parameter is nullable.
     */
    fun uploadFCMToken(uid: String, device_token: String): Observable<BaseNoneResponseResult> { //上传FCM令牌
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .uploadFCMToken(
                Encryption.encryption {
                    uid?.let { this["uid"] = it }
                    device_token?.let { this["device_token"] = it }
                }
            )
            .convert()
    }


}
