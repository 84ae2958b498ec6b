package com.quaribex.mcatch.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * InApp Purchases
 */
@Entity
data class PurchaseEntity(
    @PrimaryKey
    var skuid: String,
    var goodsName: String,
    var price: Double,
    var queryKey: String
)
