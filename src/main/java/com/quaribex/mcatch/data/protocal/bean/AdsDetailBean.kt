package com.quaribex.mcatch.data.protocal.bean

/**
 * One ad with its poster. nickname and name (the category) are null when the server has none
 * (a null nickname hides chat and report). Times are unix seconds: c_time the posting time,
 * top_time / end_time the pin window; is_top 0 = not pinned, 1 = pinned, 2 = pin cancelled;
 * top_name the categories it is pinned in; pic_width_type 1 = 1:1, otherwise 16:9.
 */
data class AdsDetailBean(
    var uid: String = "",
    var nickname: String? = null,
    var photo: String = "",
    var name: String? = null,
    var title: String = "",
    var content: String = "",
    var picture: String = "",
    var pic_width_type: Int = 0,
    var address: String = "",
    var labels: MutableList<String> = mutableListOf(),
    var browse_num: String = "",
    var share_num: String = "",
    var is_read: Int = 0,
    var is_vip: Int = 0,
    var is_top: Int = 0,
    var top_time: Long = 0,
    var end_time: Long = 0,
    var top_name: MutableList<String> = mutableListOf(),
    var c_time: Long = 0
)
