/*
 * Holds user-filter selections as strings and maps them onto a list request.
 */
package com.quaribex.mcatch.data.protocal.entity

data class UserFilterEntity(
    var seeking: String,
    var minAge: String,
    var maxAge: String,
    var sortby: String,
    var distance: String,
    var tagsId : String
){
    fun toRequestEntity() : UseListReqEntity{
       // Page is always reset to "1", while country, province and city stay at their empty
       // defaults.
       return UseListReqEntity(page = "1" , seeking= seeking, ageMin = minAge, ageMax = maxAge , max_distance = distance, sort_by = sortby, tagIds = tagsId)
    }
}
