package com.quaribex.mcatch.data.repository

import com.bribenex.base.data.net.RetrofitFactory
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
import com.bribenex.base.ext.convert
import com.bribenex.base.utils.Encryption
import com.quaribex.mcatch.data.api.CatchApi
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean
import com.quaribex.mcatch.data.protocal.bean.UnreadBean
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean
import com.quaribex.mcatch.data.protocal.bean.UserLoginResp
import com.quaribex.mcatch.data.protocal.bean.UserPolicyBean
import com.quaribex.mcatch.data.protocal.bean.UserQuestBean
import com.quaribex.mcatch.data.protocal.entity.UserLoginEntity
import com.quaribex.mcatch.data.protocal.entity.UserRegisterEntity
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Each call creates the service from RetrofitFactory and builds its parameters inside
 * Encryption.encryption, so every request body goes through the same wrapper.
 */
class UserRepository @Inject constructor(){
    /**
     * Returns the whole BaseResp without convert(), so callers must check the response themselves.
     */
    fun userRegister(userRegisterEntity: UserRegisterEntity):
            Observable<BaseResp<UserLoginResp>> {

        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .submitUserRegister(
                Encryption.encryption {
                    // Fields without a null fallback are passed exactly as the entity holds them.
                    this["nickname"] = userRegisterEntity.nickname
                    // A null email is sent as an empty string, so the key is always present.
                    this["email"] = userRegisterEntity.email ?:""
                    this["password"] = userRegisterEntity.password
                    this["photo"] = userRegisterEntity.photo
                    this["sexuality"] = userRegisterEntity.sexuality
                    this["address"] = userRegisterEntity.address?:""
                    this["new_address"] = userRegisterEntity.new_address
                    this["system_label"] = userRegisterEntity.system_label
                    this["user_label"] = userRegisterEntity.user_label
                    this["sex"] = userRegisterEntity.sex
                    this["seeking"] = userRegisterEntity.seeking
                    this["height"] = userRegisterEntity.height
                    this["ethnicity"] = userRegisterEntity.ethnicity
                    this["age"] = userRegisterEntity.age
                    this["introduction"] = userRegisterEntity.introduction
                    this["phone"] = userRegisterEntity.phone ?: ""
                    // The country, province and city ids are always 0; only the country and city
                    // names come from the entity.
                    this["country_id"] = 0
                    this["country"] = userRegisterEntity.country
                    this["province_id"] = 0
                    this["city_id"] = 0
                    this["city"] = userRegisterEntity.city
                    this["longitude"] = userRegisterEntity.longitude
                    this["latitude"] = userRegisterEntity.latitude
                    // fb_userid is left out entirely when null or empty, rather than sent blank.
                    if (userRegisterEntity.fb_userid.isNullOrEmpty().not()) {
                        this["fb_userid"] = userRegisterEntity.fb_userid
                    }
                    // register_from is always 2 for registrations made here.
                    this["register_from"] = 2
                }
            )
    }

    /**
     * Like userRegister, this skips convert() and hands back the raw BaseResp.
     */
    fun userLogin(userLoginEntity: UserLoginEntity) : Observable<BaseResp<UserLoginResp>> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .submitUserLogin(
                Encryption.encryption {
                    this["account"] = userLoginEntity.account
                    this["password"] = userLoginEntity.password
                    this["type"] = userLoginEntity.type
                    // Optional login fields are sent only when non-empty, so null and "" both mean
                    // the key is absent.
                    if (userLoginEntity.new_address.isNullOrEmpty().not()) {
                        this["new_address"] = userLoginEntity.new_address
                    }
                    if (userLoginEntity.address.isNullOrEmpty().not()) {
                        this["address"] = userLoginEntity.address
                    }
                    if (userLoginEntity.fb_userid.isNullOrEmpty().not()) {
                        // The !! cannot throw here because the check above has ruled out null.
                        this["fb_userid"] = userLoginEntity.fb_userid!!
                    }
                }
            )
    }

    fun checkEmailForget(email:String) : Observable<BaseNoneResponseResult> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .checkEmailForget(Encryption.encryption {
                this["email"] = email
            })
            .convert()
    }

    fun submitNewPwd(email:String,password:String) : Observable<BaseNoneResponseResult> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .submitNewPsw(Encryption.encryption {
                this["email"] = email
                this["password"] = password
            })
            .convert()
    }

    /**
     * type is passed straight to the API call, not through Encryption.encryption like the other
     * requests.
     */
    fun aboutUsPolicy(type:String) : Observable<UserPolicyBean> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .getAboutUsPolicy(type)
            .convert()
    }

    /**
     * With the default null fb_userid, only the email is sent.
     */
    fun checkEmailIsExist(email:String,fb_userid:String? = null) : Observable<BaseNoneResponseResult> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .checkEmailIsExist(Encryption.encryption {
                this["email"] = email
                if (fb_userid.isNullOrEmpty().not()) {
                    this["fb_userid"] = fb_userid
                }
            })
            .convert()
    }

    /**
     * The empty block still yields an encryption-wrapped body, so even parameterless requests
     * share the same format as the others.
     */
    fun getUserDefaultAvatarImg() : Observable<List<UserDefaultAvatarBean>> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .getDefaultAvatarImg(Encryption.encryption {
            })
            .convert()
    }

    fun getSystemLabel() : Observable<List<SystemLabelBean>> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .getSystemLabel(Encryption.encryption {
            })
            .convert()
    }

    fun checkInputLabel(name:String) : Observable<BaseNoneResponseResult>  {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .checkInputLabel(Encryption.encryption {
                this["name"] = name
            })
            .convert()
    }

    fun sendFoodRedPoint(token:String) : Observable<BaseNoneResponseResult> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .sendFootRedPoint(Encryption.encryption {
                this["token"] = token
            })
            .convert()
    }

    fun getUnreadFoot() : Observable<UnreadBean> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .getUnreadFoot(Encryption.encryption { })
            .convert()
    }

    fun getUserQuestList() : Observable<List<UserQuestBean>> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .getUserQuestionList(Encryption.encryption {

            })
            .convert()
    }

    fun updateUserAnswerQuest(type:String,string:String) : Observable<BaseNoneResponseResult> {
        return RetrofitFactory.getInstance()
            .create(CatchApi::class.java)
            .updateUserAnswerQuestion(Encryption.encryption {
                this["type"] = type
                this["string"] = string
            })
            .convert()
    }
}
