/*
 * Declares the server calls as a Retrofit interface whose implementation Retrofit generates at
 * runtime. Each method returns a cold Observable: nothing is sent until it is subscribed, and
 * every new subscription sends the POST again. The decoded body is emitted once before completion,
 * while a failed request or a non-2xx status arrives through onError. Paths lack a leading slash,
 * so they resolve under the base URL's own path, which must end with a slash.
 */
package com.quaribex.mcatch.data.api

import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
import com.quaribex.mcatch.data.protocal.bean.AddHomeFilterRespBean
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.AdsDetailBean
import com.quaribex.mcatch.data.protocal.bean.AdsListBean
import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean
import com.quaribex.mcatch.data.protocal.bean.BlackUserBean
import com.quaribex.mcatch.data.protocal.bean.BrowseMeUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean
import com.quaribex.mcatch.data.protocal.bean.ChatPawBean
import com.quaribex.mcatch.data.protocal.bean.CheckUserStatusBean
import com.quaribex.mcatch.data.protocal.bean.CommitGiftPawBean
import com.quaribex.mcatch.data.protocal.bean.CreateGroupResultBean
import com.quaribex.mcatch.data.protocal.bean.DismissChatGroupResultBean
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.quaribex.mcatch.data.protocal.bean.FreePawBean
import com.quaribex.mcatch.data.protocal.bean.HistoryPawBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserCardListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserFootBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserListBean
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean
import com.quaribex.mcatch.data.protocal.bean.MeLookUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MyAdsListsBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean
import com.quaribex.mcatch.data.protocal.bean.OnlineStatusBean
import com.quaribex.mcatch.data.protocal.bean.OpenChatResultBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.bean.PublishAdsRespBean
import com.quaribex.mcatch.data.protocal.bean.QueryChatGroupNumberBean
import com.quaribex.mcatch.data.protocal.bean.RestartAdsPublishBean
import com.quaribex.mcatch.data.protocal.bean.RongTokenBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean
import com.quaribex.mcatch.data.protocal.bean.UnreadBean
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean
import com.quaribex.mcatch.data.protocal.bean.UserLoginResp
import com.quaribex.mcatch.data.protocal.bean.UserPolicyBean
import com.quaribex.mcatch.data.protocal.bean.UserQuestBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app's server API (Retrofit + RxJava2). Every call is a form POST to "api/<method name>".
 * Signed calls take the map built by Encryption.encryption {} (request keys plus uid, time,
 * iso_country_code, app_platform, platform_version, sign) and answer in the BaseResp envelope;
 * the few calls with plain arguments send each argument as a form field of the same name.
 */
interface CatchApi {

    /**
     * A form-encoded method needs a body-carrying HTTP method such as POST and at least one Field
     * or FieldMap parameter, or Retrofit rejects the method. The same holds for every method
     * below.
     */
    @FormUrlEncoded
    @POST("api/getAdsList")
    fun getAdsList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<AdsListBean>>

    /**
     * Retrofit reads the map only when it builds the request at subscription time, so the map must
     * stay unchanged until then. Keys and values are URL-encoded by Retrofit and must be passed
     * unescaped.
     */
    @FormUrlEncoded
    @POST("api/getAdsCategory")
    fun getAdsCategory(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<AdsCategoryBean>>

    /**
     * Decodes into PublishAdsRespBean, the same type as againPublishAds, so a change to that bean
     * changes both answers.
     */
    @FormUrlEncoded
    @POST("api/publishAds")
    fun publishAds(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<PublishAdsRespBean>>

    /**
     * Resubscribing or retrying sends the request again, so a retry repeats this change on the
     * server.
     */
    @FormUrlEncoded
    @POST("api/setAdsTop")
    fun setAdsTop(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Map values go out as their toString() text, so numbers and booleans need no conversion by
     * the caller.
     */
    @FormUrlEncoded
    @POST("api/getMyPawCount")
    fun getMyPawCount(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<MyPawCountBean>>

    /**
     * Declared exactly like setAdsTop and restoreAdsTop; only the path and the map's contents
     * differ between the three.
     */
    @FormUrlEncoded
    @POST("api/cancelAdsTop")
    fun cancelAdsTop(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/restoreAdsTop")
    fun restoreAdsTop(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Disposing the subscription before the answer arrives cancels the HTTP call, and the answer
     * is then never delivered.
     */
    @FormUrlEncoded
    @POST("api/getAdsDetail")
    fun getAdsDetail(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<AdsDetailBean>>

    /**
     * Answers with RestartAdsPublishBean, a type no other call here uses.
     */
    @FormUrlEncoded
    @POST("api/getRestartPublishAdsMsg")
    fun getRestartPublishAdsMsg(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<RestartAdsPublishBean>>

    @FormUrlEncoded
    @POST("api/againPublishAds")
    fun againPublishAds(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<PublishAdsRespBean>>

    /**
     * As with the other calls that change data, disposing after the request has left does not undo
     * it on the server.
     */
    @FormUrlEncoded
    @POST("api/deleteAds")
    fun deleteAds(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/getAdsTopDiscount")
    fun getAdsTopDiscount(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<AdsTopDiscountBean>>

    @FormUrlEncoded
    @POST("api/checkShareCardState")
    fun checkShareCardState(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/homeListPay1")
    fun homeListPay1(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/homeListPay2")
    fun homeListPay2(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/deleteRecord")
    fun deleteRecord(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Renaming a Kotlin method does not change its path; the string in POST is what the server
     * receives.
     */
    @FormUrlEncoded
    @POST("api/getMatchUserListsData")
    fun getMatchUserListsData(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<MatchUserBean>>

    @FormUrlEncoded
    @POST("api/getMessageChatPaw")
    fun getMessageChatPaw(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<ChatPawBean>>

    @FormUrlEncoded
    @POST("api/openChat")
    fun openChat(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<OpenChatResultBean>>

    /**
     * Retrofit reads the full generic return type, so the converter knows the list's element type,
     * ChatHistoryListBean, despite erasure. getChatFriendList decodes the same element type.
     */
    @FormUrlEncoded
    @POST("api/getChatHistoryList")
    fun getChatHistoryList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<ChatHistoryListBean>>>

    /**
     * The form declares only uid, name and portraitUri, always present since the parameters are
     * non-null. The body is decoded straight into RongTokenBean, with no BaseResp envelope.
     */
    @FormUrlEncoded
    @POST("api/getRongToken")
    fun getRongToken(@Field("uid") uid: String, @Field("name") name: String, @Field("portraitUri") portraitUri: String): Observable<RongTokenBean>

    @FormUrlEncoded
    @POST("api/queryChatGroupNumber")
    fun queryChatGroupNumber(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<QueryChatGroupNumberBean>>

    /**
     * Decodes into DismissChatGroupResultBean, as do dismissChatGroup, changeChatGroupName,
     * kickOutGroupChat and quitGroup, so that bean must fit all five answers.
     */
    @FormUrlEncoded
    @POST("api/addChatGroupUser")
    fun addChatGroupUser(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<DismissChatGroupResultBean>>

    @FormUrlEncoded
    @POST("api/dismissChatGroup")
    fun dismissChatGroup(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<DismissChatGroupResultBean>>

    @FormUrlEncoded
    @POST("api/changeChatGroupName")
    fun changeChatGroupName(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<DismissChatGroupResultBean>>

    @FormUrlEncoded
    @POST("api/kickOutGroupChat")
    fun kickOutGroupChat(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<DismissChatGroupResultBean>>

    @FormUrlEncoded
    @POST("api/getChatFriendList")
    fun getChatFriendList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<ChatHistoryListBean>>>

    @FormUrlEncoded
    @POST("api/createGroupRoom")
    fun createGroupRoom(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<CreateGroupResultBean>>

    @FormUrlEncoded
    @POST("api/quitGroup")
    fun quitGroup(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<DismissChatGroupResultBean>>

    @FormUrlEncoded
    @POST("api/userCanMessage")
    fun userCanMessage(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<CanMessageBean>>

    /**
     * Like getRongToken, it sends only its two named fields and decodes the body straight into
     * BlackUserBean, without the BaseResp envelope.
     */
    @FormUrlEncoded
    @POST("api/blackUser")
    fun blackUser(@Field("userId") userId: String, @Field("blackUserId") blackUserId: String): Observable<BlackUserBean>

    @FormUrlEncoded
    @POST("api/checkUserStatus")
    fun checkUserStatus(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<CheckUserStatusBean>>

    @FormUrlEncoded
    @POST("api/getLookMeUserList")
    fun getLookMeUserList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<LookMeUserListBean>>

    @FormUrlEncoded
    @POST("api/getLookMeUserCardList")
    fun getLookMeUserCardList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<LookMeUserCardListBean>>

    /**
     * These paths differ from the next one only in word order (MeLook against LookMe), and each
     * answers with its own bean type.
     */
    @FormUrlEncoded
    @POST("api/getMeLookUserFootList")
    fun getMeLookUserFootList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<MeLookUserFootBean>>

    @FormUrlEncoded
    @POST("api/getLookMeUserFootList")
    fun getLookMeUserFootList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<LookMeUserFootBean>>

    @FormUrlEncoded
    @POST("api/getMyBrowseUserRecodeList")
    fun getMyBrowseUserRecodeList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<MyBrowseUserRecodeListBean>>

    @FormUrlEncoded
    @POST("api/getBrowseMeUserRecodeList")
    fun getBrowseMeUserRecodeList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BrowseMeUserRecodeListBean>>

    @FormUrlEncoded
    @POST("api/getHomeUserList")
    fun getHomeUserList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<HomeUserListBean>>

    /**
     * The only list answer typed as MutableList, so callers may edit the decoded list in place.
     */
    @FormUrlEncoded
    @POST("api/getFilterTags")
    fun getFilterTags(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<MutableList<FilterLabelBean>>>

    /**
     * A collection value in the map is not expanded into repeated fields; it goes out as a single
     * toString() text.
     */
    @FormUrlEncoded
    @POST("api/addHomeFilterLabel")
    fun addHomeFilterLabel(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<AddHomeFilterRespBean>>

    @FormUrlEncoded
    @POST("api/setIndexLike")
    fun setIndexLike(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<IndexLikeBean>>

    @FormUrlEncoded
    @POST("api/userReport")
    fun userReport(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/reportAds")
    fun reportAds(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/blockAdsOrUser")
    fun blockAdsOrUser(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/homeListCheckPay")
    fun homeListCheckPay(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<HomeFilterCheckPayBean>>

    /**
     * An empty map sends an empty form body; Retrofit does not reject it at run time.
     */
    @FormUrlEncoded
    @POST("api/touchServer")
    fun touchServer(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/getPawPriceList")
    fun getPawPriceList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<PawPriceBean>>>

    /**
     * Each subscription sends a new request, so a retry operator or a second subscriber sends this
     * request again. The same holds for mePay, googlePay and the homeListPay calls.
     */
    @FormUrlEncoded
    @POST("api/buyPaw")
    fun buyPaw(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/mePay")
    fun mePay(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/googlePay")
    fun googlePay(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/getUserSimpleProfileData")
    fun getUserSimpleProfileData(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<SimplePersonalBean>>

    @FormUrlEncoded
    @POST("api/getPersonalProfileData")
    fun getPersonalProfileData(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<PersonalProfileBean>>

    @FormUrlEncoded
    @POST("api/getOnlineStatus")
    fun getOnlineStatus(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<OnlineStatusBean>>>

    @FormUrlEncoded
    @POST("api/getFreePaw")
    fun getFreePaw(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<FreePawBean>>

    @FormUrlEncoded
    @POST("api/getHistoryPawLog")
    fun getHistoryPawLog(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<HistoryPawBean>>>

    @FormUrlEncoded
    @POST("api/commitAppGiftPaw")
    fun commitAppGiftPaw(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<CommitGiftPawBean>>

    @FormUrlEncoded
    @POST("api/shareAppCallback")
    fun shareAppCallback(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/shareCardCallback")
    fun shareCardCallback(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/modifyPersonalProfileData")
    fun modifyPersonalProfileData(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/feedback")
    fun feedback(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/getNotificationSetting")
    fun getNotificationSetting(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<NotificationSettingBean>>

    @FormUrlEncoded
    @POST("api/settingUserNotification")
    fun settingUserNotification(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/deleteAccount")
    fun deleteAccount(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Retrofit treats any 2xx status as success, so a refusal reported inside BaseResp arrives
     * through onNext unless the converter rejects it.
     */
    @FormUrlEncoded
    @POST("api/checkPsd")
    fun checkPsd(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/changeEmail")
    fun changeEmail(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Form fields travel in the request body, not the URL, so they appear in neither the path nor
     * the query.
     */
    @FormUrlEncoded
    @POST("api/changePsd")
    fun changePsd(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Being form-encoded, this call cannot carry a file part; anything it sends goes as text
     * fields of the map.
     */
    @FormUrlEncoded
    @POST("api/verifyPhoto")
    fun verifyPhoto(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/myAdsLists")
    fun myAdsLists(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<MyAdsListsBean>>

    @FormUrlEncoded
    @POST("api/uploadFCMToken")
    fun uploadFCMToken(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Register and login decode into the same UserLoginResp type, so that bean must fit both
     * answers.
     */
    @FormUrlEncoded
    @POST("api/submitUserRegister")
    fun submitUserRegister(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<UserLoginResp>>

    /**
     * A non-2xx answer arrives as an HttpException whose response still holds the status code and
     * error body.
     */
    @FormUrlEncoded
    @POST("api/submitUserLogin")
    fun submitUserLogin(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<UserLoginResp>>

    @FormUrlEncoded
    @POST("api/checkEmailForget")
    fun checkEmailForget(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/submitNewPsw")
    fun submitNewPsw(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    /**
     * Takes one plain type field, yet unlike getRongToken and blackUser it still answers in the
     * BaseResp envelope.
     */
    @FormUrlEncoded
    @POST("api/getAboutUsPolicy")
    fun getAboutUsPolicy(@Field("type") type: String): Observable<BaseResp<UserPolicyBean>>

    @FormUrlEncoded
    @POST("api/checkEmailIsExist")
    fun checkEmailIsExist(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/getDefaultAvatarImg")
    fun getDefaultAvatarImg(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<UserDefaultAvatarBean>>>

    @FormUrlEncoded
    @POST("api/getSystemLabel")
    fun getSystemLabel(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<SystemLabelBean>>>

    @FormUrlEncoded
    @POST("api/checkInputLabel")
    fun checkInputLabel(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/sendFootRedPoint")
    fun sendFootRedPoint(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>

    @FormUrlEncoded
    @POST("api/getUnreadFoot")
    fun getUnreadFoot(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<UnreadBean>>

    @FormUrlEncoded
    @POST("api/getUserQuestionList")
    fun getUserQuestionList(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<List<UserQuestBean>>>

    @FormUrlEncoded
    @POST("api/updateUserAnswerQuestion")
    fun updateUserAnswerQuestion(@FieldMap map: MutableMap<String, Any>): Observable<BaseResp<BaseNoneResponseResult>>
}
