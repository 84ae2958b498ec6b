package com.quaribex.mcatch.data.protocal.bean

/**
 * One coin (paw) package on sale: paw coins for money dollars; isSelected is local state.
 */
data class PawPriceBean(
    var paw: Int = 0,
    var money: Float = 0f,
    var isSelected: Boolean = false
)
