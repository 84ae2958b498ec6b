/*
 * Pairs a uid string with its online_status string, both mutable.
 */
package com.quaribex.mcatch.data.protocal.bean

data class OnlineStatusBean(
    var uid: String,
    var online_status: String
)
