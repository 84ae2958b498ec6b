/*
 * Implements UserService by passing each call straight to UserRepository and returning the
 * repository's Observable unchanged, with no mapping, caching or threading added here. The class
 * keeps no state of its own beyond the injected repository, so the methods can be called in any
 * order. The one ordering rule is that injection must finish before the first call.
 */
package com.quaribex.mcatch.service.impl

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
import com.quaribex.mcatch.data.repository.UserRepository
import com.quaribex.mcatch.service.UserService

import io.reactivex.Observable

import javax.inject.Inject

/**
 * The empty constructor lets the injector build the class, and it then fills userRepository
 * through field injection.
 */
class UserServiceImpl @Inject constructor() : UserService {

    /**
     * Reading this before injection throws UninitializedPropertyAccessException, because a
     * lateinit property has no default value.
     */
    @Inject
    lateinit var userRepository: UserRepository

    override fun submitUserRegister(userRegisterEntity: UserRegisterEntity): Observable<BaseResp<UserLoginResp>> =
        userRepository.userRegister(userRegisterEntity)

    override fun submitUserLogin(userLoginEntity: UserLoginEntity): Observable<BaseResp<UserLoginResp>> =
        userRepository.userLogin(userLoginEntity)

    override fun checkEmailForget(email: String): Observable<BaseNoneResponseResult> =
        userRepository.checkEmailForget(email)

    override fun submitNewPsw(email: String, password: String): Observable<BaseNoneResponseResult> =
        userRepository.submitNewPwd(email, password)

    override fun getAboutUsPolicy(type: String): Observable<UserPolicyBean> =
        userRepository.aboutUsPolicy(type)

    /**
     * A null fb_userid is forwarded as null, so the repository alone decides what that case means.
     */
    override fun checkEmailIsExist(email: String, fb_userid: String?): Observable<BaseNoneResponseResult> =
        userRepository.checkEmailIsExist(email, fb_userid)

    override fun getUserDefaultAvatarImg(): Observable<List<UserDefaultAvatarBean>> =
        userRepository.getUserDefaultAvatarImg()

    override fun getSystemLabel(): Observable<List<SystemLabelBean>> =
        userRepository.getSystemLabel()

    override fun checkInputLabel(name: String): Observable<BaseNoneResponseResult> =
        userRepository.checkInputLabel(name)

    override fun sendFoodRedPoint(token: String): Observable<BaseNoneResponseResult> =
        userRepository.sendFoodRedPoint(token)

    override fun getUnreadFoot(): Observable<UnreadBean> =
        userRepository.getUnreadFoot()

    override fun getUserQuestionList(): Observable<List<UserQuestBean>> =
        userRepository.getUserQuestList()

    /**
     * Both arguments reach the repository in the same order, so swapping type and string here
     * would silently send each value in the other's place.
     */
    override fun updateUserAnswerQuest(type: String, string: String): Observable<BaseNoneResponseResult> =
        userRepository.updateUserAnswerQuest(type, string)

}
