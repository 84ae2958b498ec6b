package com.quaribex.mcatch.data.protocal.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Google Play purchase kept until the server has confirmed it (Room table PurchaseHistoryBean;
 * id 0 lets SQLite assign the key). type is the goods kind sent to googlePay, paw the coins of a
 * coin package, money the price as text, purchaseTime in milliseconds.
 */
@Entity
data class PurchaseHistoryBean(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var uid: String? = null,
    var orderId: String? = null,
    var purchaseToken: String? = null,
    var developerPayload: String? = null,
    var productId: String? = null,
    var purchaseTime: Long? = null,
    var signature: String? = null,
    var money: String? = null,
    var type: Int? = null,
    var paw: Int? = null,
    var packageName: String? = null
)
