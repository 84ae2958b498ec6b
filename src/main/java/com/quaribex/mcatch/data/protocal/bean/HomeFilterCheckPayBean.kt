/*
 * Room entity keyed on checkpay; instances built without a key all share the default one.
 */
package com.quaribex.mcatch.data.protocal.bean

import androidx.room.Entity

@Entity(primaryKeys = ["checkpay"])
data class HomeFilterCheckPayBean(
    var checkpay: String = "checkpay",
    var pay1: Int,
    var pay2: Int,
    var paw1: String,
    var paw2: String
)
