package com.quaribex.mcatch.data.protocal.bean

/**
 * The IM (RongCloud) token answer, unwrapped: code 200 on success, the user's id and the token
 * the app connects with.
 */
data class RongTokenBean(
    var code: Int = 0,
    var userId: String = "",
    var token: String = ""
)
