package com.quaribex.mcatch.mvp.view.me

/**
 * The notification and privacy screens, fed by SettingNotificationPresenter: they show the
 * switches (SettingNotificationView), change one, delete the account and report a VIP purchase.
 */
interface PrivacySettingView : SettingNotificationView {

    /** Switch [type] is [status] now on the server. */
    fun onSettingNotificationSuccess(type: Int, status: Int)

    /** The server refused to set switch [type] to [status]. */
    fun onSettingNotificationFailed(type: Int, status: Int)

    /** The account is deleted on the server. */
    fun delAccountSuccess()

    /** The server accepted a purchase. */
    fun paySuccess()
}
