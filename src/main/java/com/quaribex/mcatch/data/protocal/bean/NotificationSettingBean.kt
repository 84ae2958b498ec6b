package com.quaribex.mcatch.data.protocal.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//通知设置
@Parcelize
data class NotificationSettingBean(
    var match: String,
    var message: String,
    var like: String,
    var visitor: String,
    var receive_message: String,
    var online_status: String
) : Parcelable
