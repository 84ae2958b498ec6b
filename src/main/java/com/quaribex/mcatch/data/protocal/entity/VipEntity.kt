package com.quaribex.mcatch.data.protocal.entity

import androidx.annotation.DrawableRes

/**
 * One slide of the VIP benefits carousel: an icon, the card's background picture, a title and a
 * line of text.
 */
data class VipEntity(
    @DrawableRes var icon: Int,
    @DrawableRes var background: Int,
    var title: String,
    var content: String
)
