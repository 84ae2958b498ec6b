/*
 * Declares the account requests of the Me screens as RxJava Observables. They cover paw prices,
 * purchases and payment receipts, profile reads and edits, notification settings, password and
 * email changes, photo verification, the user's own ads and the FCM device token.
 */
package com.quaribex.mcatch.service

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
import io.reactivex.Observable

/**
 * The Me operations the presenters call; MeServiceImpl answers them through its repository.
 */
interface MeService {

    fun touchServer(): Observable<BaseNoneResponseResult>

    fun getPawPriceList(): Observable<List<PawPriceBean>>

    /**
     * buyPaw sends the amount as a Float, while mePay and googlePay send money as a String.
     */
    fun buyPaw(paw: Int, money: Float): Observable<BaseNoneResponseResult>

    fun mePay(money: String, receipt_data: String, type: String): Observable<BaseNoneResponseResult>

    /**
     * UserInfoActivity calls this with groupId 0 for a single user and reads nickname and photo
     * from the SimplePersonalBean it gets back.
     */
    fun getUserSimpleProfileData(cuid: Int, groupId: Int): Observable<SimplePersonalBean>

    fun getPersonalProfileData(cuid: Int, groupId: Int): Observable<PersonalProfileBean>

    fun getOnlineStatus(uids: String): Observable<List<OnlineStatusBean>>

    fun getFreePaw(): Observable<FreePawBean>

    fun getHistoryPawList(): Observable<List<HistoryPawBean>>

    fun commitAppGiftPaw(): Observable<CommitGiftPawBean>

    fun shareAppCallback(): Observable<BaseNoneResponseResult>

    fun shareAdsCallback(cid: Int): Observable<BaseNoneResponseResult>

    /**
     * Unlike the other writes here, the result comes inside a BaseResp wrapper rather than as a
     * bare BaseNoneResponseResult.
     */
    fun modifyPersonalProfileData(userRegisterEntity: UserRegisterEntity): Observable<BaseResp<BaseNoneResponseResult>>

    fun feedback(email: String, content: String): Observable<BaseNoneResponseResult>

    fun getNotificationSetting(): Observable<NotificationSettingBean>

    fun settingNotification(type: Int, status: Int): Observable<BaseNoneResponseResult>

    fun deleteAccount(del_reason: String): Observable<BaseNoneResponseResult>

    fun checkPsd(psd: String): Observable<BaseNoneResponseResult>

    fun changeEmail(email: String): Observable<BaseNoneResponseResult>

    fun changePsd(psd: String, psdNew: String): Observable<BaseNoneResponseResult>

    fun verifyPhoto(photo: String): Observable<BaseNoneResponseResult>

    /**
     * This is the only list here paged with an Int page, and the caller passes the token in.
     */
    fun myAdsLists(token: String, page: Int): Observable<MyAdsListsBean>

    fun deleteAds(id: String): Observable<BaseNoneResponseResult>

    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String): Observable<BaseNoneResponseResult>

    /**
     * Same as the overload above plus one Int, paw; the six parameters the two share keep the same
     * order.
     */
    fun googlePay(packageName: String, goodId: String, purchaseToken: String, money: String, type: Int, orderNum: String, paw: Int): Observable<BaseNoneResponseResult>

    fun uploadFCMToken(uid: String, device_token: String): Observable<BaseNoneResponseResult>
}
