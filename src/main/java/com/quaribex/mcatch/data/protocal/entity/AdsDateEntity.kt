/*
 * Plain data holder that pairs a date string with an isSelected flag, which can be changed in
 * place.
 */
package com.quaribex.mcatch.data.protocal.entity

data class AdsDateEntity(
    var date: String,
    var isSelected: Boolean
)
