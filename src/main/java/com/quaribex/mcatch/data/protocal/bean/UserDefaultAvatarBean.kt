package com.quaribex.mcatch.data.protocal.bean

/**
 * A stock avatar offered at sign-up: its id (sent back as the chosen photo), picture url, and
 * type "1" for the male set, anything else for the female set.
 */
data class UserDefaultAvatarBean(
    var id: String = "",
    var img: String = "",
    var type: String = ""
)
