/*
 * Declares sign-up, login, password reset, policy pages, default avatars, labels, unread
 * footprints and the question answers as RxJava Observables.
 */
package com.quaribex.mcatch.service

import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean
import com.quaribex.mcatch.data.protocal.bean.UnreadBean
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean
import com.quaribex.mcatch.data.protocal.bean.UserLoginResp
import com.quaribex.mcatch.data.protocal.bean.UserPolicyBean
import com.quaribex.mcatch.data.protocal.bean.UserQuestBean
import com.quaribex.mcatch.data.protocal.entity.UserLoginEntity
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import io.reactivex.Observable

/**
 * The User operations the presenters call; UserServiceImpl answers them through its repository.
 */
interface UserService {

    /**
     * Register and login answer with UserLoginResp inside a BaseResp, so callers get the response
     * envelope as well as the login data.
     */
    fun submitUserRegister(userRegisterEntity: UserRegisterEntity): Observable<BaseResp<UserLoginResp>>

    fun submitUserLogin(userLoginEntity: UserLoginEntity): Observable<BaseResp<UserLoginResp>>

    fun checkEmailForget(email: String): Observable<BaseNoneResponseResult>

    fun submitNewPsw(email: String, password: String): Observable<BaseNoneResponseResult>

    fun getAboutUsPolicy(type: String): Observable<UserPolicyBean>

    /**
     * fb_userid defaults to null, so Kotlin callers may leave it out; a Java caller of this
     * interface method must pass both arguments.
     */
    fun checkEmailIsExist(email: String, fb_userid: String? = null): Observable<BaseNoneResponseResult>

    fun getUserDefaultAvatarImg(): Observable<List<UserDefaultAvatarBean>>

    fun getSystemLabel(): Observable<List<SystemLabelBean>>

    fun checkInputLabel(name: String): Observable<BaseNoneResponseResult>

    /**
     * MainActivity's presenter sends the stored token through a call of the same name once a
     * History list has shown the new footprints (event 28).
     */
    fun sendFoodRedPoint(token: String): Observable<BaseNoneResponseResult>

    fun getUnreadFoot(): Observable<UnreadBean>

    fun getUserQuestionList(): Observable<List<UserQuestBean>>

    fun updateUserAnswerQuest(type: String, string: String): Observable<BaseNoneResponseResult>
}
