package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

/**
 * The screens that change my profile (edit profile, add / edit a photo-wall photo), fed by
 * MyNoPhotoWallPresenter.
 */
interface MyNoPhotoWallView : BaseView {

    /** The server took the change; [msg] is its message. */
    fun onUpdateSuccess(msg: String?)

    /** The server refused the change; [msg] is why (may be empty). */
    fun onUpdateFailed(msg: String?)

    /** My own profile as the server holds it. */
    fun onPersonableProfile(personalProfileBean: PersonalProfileBean)
}
