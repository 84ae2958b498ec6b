package com.quaribex.mcatch.mvp.view.login

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean

/**
 * Registration avatar step, fed by AvatarPresenter.
 */
interface AvatarView : BaseView {

    /** The default avatars the user may pick from instead of taking a photo. */
    fun onSuccess(defaultAvatars: List<UserDefaultAvatarBean>)
}
