/*
 * Mutable holder of four strings: two is_ flags and two paw values.
 */
package com.quaribex.mcatch.data.protocal.bean

data class FreePawBean(
    var is_shareApp: String,
    var is_shareCard: String,
    var shareApp_paw: String,
    var shareCard_paw: String
)
