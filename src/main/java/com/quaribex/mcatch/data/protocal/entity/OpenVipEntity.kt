/*
 * Groups a money string with integer receipt_data and type values.
 */
package com.quaribex.mcatch.data.protocal.entity

data class OpenVipEntity(
    var money:String,
    var receipt_data:Int,
    var type:Int
)
