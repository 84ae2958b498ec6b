package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean

/**
 * A screen that shows my push / privacy switches. SettingNotificationPresenter hands the loaded
 * switches to its view through this interface.
 */
interface SettingNotificationView : BaseView {

    /** My switches as the server holds them. */
    fun onSettingNotification(notificationSettingBean: NotificationSettingBean)
}
