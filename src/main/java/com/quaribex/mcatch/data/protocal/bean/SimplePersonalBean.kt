package com.quaribex.mcatch.data.protocal.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A user's short profile (chat list, group members). The server fills nickname, photo and
 * groupName (the name of the group asked about, empty without one); iconRes, uid and isSelected
 * are local: the group screen uses rows with only an iconRes as its add/remove buttons, stores the
 * member's uid on each row, and the remove-member screen marks rows selected.
 */
@Parcelize
data class SimplePersonalBean(
    var nickname: String = "",
    var photo: String = "",
    var groupName: String = "",
    var iconRes: Int = 0,
    var uid: Int = 0,
    var isSelected: Boolean = false
) : Parcelable
