package com.quaribex.mcatch.data.protocal.bean

/**
 * An earlier ad of mine, loaded to post it again: its id, category id (cid) and name, texts, place,
 * picture and duration in days (time_long).
 */
data class RestartAdsPublishBean(
    var id: String = "",
    var cid: String = "",
    var name: String = "",
    var title: String? = null,
    var content: String = "",
    var address: String = "",
    var picture: String = "",
    var time_long: String = ""
)
