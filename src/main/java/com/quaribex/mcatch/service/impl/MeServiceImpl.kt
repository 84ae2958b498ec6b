/*
 * Implements MeService as a thin pass-through: each method forwards its arguments to the injected
 * MeRepository and returns that repository's Observable without transforming, caching or
 * scheduling it. The only state is the meRepository reference. It is field-injected after the
 * @Inject constructor builds the object, so any call made before injection fails. Most results are
 * typed as BaseNoneResponseResult, a bean or a list of beans, while modifyPersonalProfileData
 * alone exposes a BaseResp wrapper to callers. The two googlePay overloads share one repository
 * method, and the shorter one supplies a paw value of 0.
 */
package com.quaribex.mcatch.service.impl

import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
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
import com.quaribex.mcatch.data.repository.MeRepository
import com.quaribex.mcatch.service.MeService

import io.reactivex.Observable

import javax.inject.Inject

class MeServiceImpl @Inject constructor() : MeService {


    /**
     * Declared lateinit, so access before injection throws UninitializedPropertyAccessException.
     * All overrides in this class depend on it, so a null or missing binding shows up on the first
     * call.
     */
    @Inject
    lateinit var meRepository: MeRepository

    override fun touchServer(): Observable<BaseNoneResponseResult> = meRepository.touchServer()

    override fun getPawPriceList(): Observable<List<PawPriceBean>> = meRepository.getPawPriceList()

    override fun buyPaw(paw: Int, money: Float): Observable<BaseNoneResponseResult> =
        meRepository.buyPaw(paw, money)


    /**
     * money, receipt_data and type pass through as raw strings. No parsing or validation happens
     * here, so any format rules live in the repository or beyond.
     */
    override fun mePay(
        money: String,
        receipt_data: String,
        type: String
    ): Observable<BaseNoneResponseResult> = meRepository.mePay(money, receipt_data, type)

    override fun getUserSimpleProfileData(cuid: Int, groupId: Int): Observable<SimplePersonalBean>
            = meRepository.getUserPersonalSimpleProfileData(cuid, groupId)

    override fun getPersonalProfileData(cuid: Int, groupId: Int): Observable<PersonalProfileBean>
            = meRepository.getPersonalProfileData(cuid, groupId)

    /**
     * uids is a single string handed on unchanged. Splitting or joining several ids is left to the
     * caller and the repository, while the result comes back as a list of OnlineStatusBean.
     */
    override fun getOnlineStatus(uids: String): Observable<List<OnlineStatusBean>> = meRepository.getUsersOnline(uids)

    override fun getFreePaw(): Observable<FreePawBean>  = meRepository.getFreePaw()

    override fun getHistoryPawList(): Observable<List<HistoryPawBean>>
            = meRepository.getHistoryPawList()


    override fun commitAppGiftPaw(): Observable<CommitGiftPawBean> = meRepository.commitAppGiftPaw()

    override fun shareAppCallback(): Observable<BaseNoneResponseResult>
            = meRepository.shareAppCallback()


    override fun shareAdsCallback(cid: Int): Observable<BaseNoneResponseResult>
            = meRepository.shareAdsCallback(cid)

    /**
     * This is the only method here whose Observable carries a BaseResp wrapper rather than a bare
     * result. Callers must unwrap it themselves.
     */
    override fun modifyPersonalProfileData(userRegisterEntity: UserRegisterEntity):
            Observable<BaseResp<BaseNoneResponseResult>>
            = meRepository.modifyPersonalProfileData(userRegisterEntity)

    override fun feedback(email: String, content: String): Observable<BaseNoneResponseResult>
            = meRepository.feedback(email, content)

    override fun getNotificationSetting(): Observable<NotificationSettingBean>
            = meRepository.getNotificationSetting()

    override fun settingNotification(type: Int, status: Int): Observable<BaseNoneResponseResult>
        = meRepository.settingNotification(type, status)

    override fun deleteAccount(del_reason: String): Observable<BaseNoneResponseResult>
        = meRepository.deleteAccount(del_reason)

    override fun checkPsd(psd: String): Observable<BaseNoneResponseResult>
            = meRepository.checkPsd(psd)

    override fun changeEmail(email: String): Observable<BaseNoneResponseResult>
            = meRepository.changeEmail(email)

    override fun changePsd(psd: String, psdNew: String): Observable<BaseNoneResponseResult>
            = meRepository.changePsd(psd, psdNew)

    override fun verifyPhoto(photo: String): Observable<BaseNoneResponseResult>
            = meRepository.verifyPhoto(photo)

    override fun myAdsLists(token: String, page: Int): Observable<MyAdsListsBean>
        = meRepository.myAdsLists(token, page)

    override fun deleteAds(id: String): Observable<BaseNoneResponseResult>
            = meRepository.deleteAds(id)

    /**
     * Payment without a paw count: this overload delegates to the same repository call as the one
     * below, passing 0 as the final argument. For example, googlePay(pkg, id, token, "4.99", 1,
     * order) reaches meRepository.googlePay(pkg, id, token, "4.99", 1, order, 0).
     */
    override fun googlePay(
        packageName: String,
        goodId: String,
        purchaseToken: String,
        money: String,
        type: Int,
        orderNum: String
    ): Observable<BaseNoneResponseResult> {
        return meRepository.googlePay(packageName, goodId, purchaseToken, money, type, orderNum, 0)
    }

    /**
     * Same call with an explicit paw value, forwarded as given. A caller passing 0 here gets the
     * same request as the shorter overload.
     */
    override fun googlePay(
        packageName: String,
        goodId: String,
        purchaseToken: String,
        money: String,
        type: Int,
        orderNum: String,
        paw: Int
    ): Observable<BaseNoneResponseResult> {
        return meRepository.googlePay(packageName, goodId, purchaseToken, money, type, orderNum, paw)
    }

    /**
     * uid and device_token are forwarded unchanged. Nothing here retries or stores the token, so
     * repeat uploads depend on the caller.
     */
    override fun uploadFCMToken(uid: String, device_token: String): Observable<BaseNoneResponseResult>
        = meRepository.uploadFCMToken(uid, device_token)


}
