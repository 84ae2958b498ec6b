/*
 * Groups string request fields; picture and pic_width_type are nullable but have no default, so
 * callers must pass them, while the other nullable fields default to null.
 */
package com.quaribex.mcatch.data.protocal.entity

data class PublishAdsReqEntity(
    var token: String,
    var cid: String,
    var title: String,
    var content: String,
    var address: String,
    var address_detail: String,
    var time_long: String,
    var picture: String?,
    var longitude: String? = null,
    var latitude: String? = null,
    var pic_width_type: String?,
    var country_id:String?=null,
    var province_id:String?=null,
    var city_id:String?=null,
    var id:String?=null
)
