/*
 * Mutable data class for one card entry as parsed by Gson.
 */
package com.quaribex.mcatch.data.protocal.entity

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps snake_case JSON keys such as share_num onto camelCase properties, while
 * unannotated fields like c_time and hasPic must match their JSON keys exactly. Flags such as
 * isTop and isVIP are Int, not Boolean.
 */
data class CardModel(var id: Int, var name: String,
                     var content: String, var picture: String,
                     var c_time: Long, var address: String,
                     @SerializedName("share_num") var shareNum: Int,
                     @SerializedName("browse_num") var browserNumber: Int,
                     @SerializedName("pic_width_type") var picWidthType: Int,
                     @SerializedName("is_top") var isTop: Int, var sex: Int,
                     var age: Int, var hasPic: Int,
                     @SerializedName("is_read") var isRead: Int,
                     @SerializedName("is_vip") var isVIP: Int)
