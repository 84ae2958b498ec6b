/*
 * Holds six reassignable string fields; only fb_userid may be null, defaulting to null.
 */
package com.quaribex.mcatch.data.protocal.entity

data class UserLoginEntity(
    var account: String,
    var password: String,
    var new_address: String,
    var address: String,
    var type: String,
    var fb_userid: String? = null
)
