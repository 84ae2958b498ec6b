package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean

/**
 * The settings screen, fed by MySettingPresenter.
 */
interface MySettingView : BaseView {

    /** The server counted the share of the app. */
    fun onShareSuccess()

    /** My push / privacy switches, to open the notification screen with. */
    fun onSettingNotification(notificationSettingBean: NotificationSettingBean)
}
