/*
 * Holds the query parameters for an ads-list request in a mutable data class. The location, type
 * and region fields are nullable and default to null. Paging, condition, category, distance, sort
 * and seeking values have no default and must be supplied.
 */
package com.quaribex.mcatch.data.protocal.entity

data class AdsListReqEntity(var page: String,
                            var longitude: String? = null,
                            var latitude: String? = null,
                            var condition1: Int,
                            var condition2: Int,
                            var categoryId: Int,
                            var type: Int? = null,
                            var country_id: Int? = null,
                            var province_id: Int? = null,
                            var city_id: Int? = null,
                            var city_name: String? = null,
                            var distances: Int,
                            var sort_by: String,
                            var seeking: Int) {

    companion object {
        /**
         * Builds a first-page request with fixed values for the required fields and leaves every
         * nullable field null, so callers set location or region afterwards through the var
         * properties.
         */
        fun default():AdsListReqEntity{
             return AdsListReqEntity(
                page = "1",
                condition1 = 1,
                condition2 = 1,
                categoryId = 0,
                distances = 801,
                sort_by = "1",
                seeking = 7
                 )
        }
    }

}
