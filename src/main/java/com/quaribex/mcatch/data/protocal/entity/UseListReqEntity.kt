/*
 * Carries user-list query parameters as strings. Location and tag fields default to empty, and
 * default() fills the required fields with first-page presets: seeking "0", ages 18–88, distance
 * "801" and sort "1".
 */
package com.quaribex.mcatch.data.protocal.entity

data class UseListReqEntity(
    var page: String = "",
    var seeking: String,
    var ageMin: String,
    var ageMax: String,
    var country_id: String = "",
    var province_id: String = "",
    var city_id: String = "",
    var tagIds: String = "",
    var max_distance: String,
    var sort_by: String
){
    companion object {
        fun default(): UseListReqEntity {
            return UseListReqEntity(
                page = "1",
                seeking = "0",
                ageMin = "18",
                ageMax = "88",
                tagIds = "",
                max_distance = "801",
                sort_by = "1"
            )
        }

        /**
         * Alias that returns the same presets as default().
         */
        fun default_(): UseListReqEntity = default()
    }
}
