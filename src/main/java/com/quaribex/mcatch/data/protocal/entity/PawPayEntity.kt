/*
 * Pairs an Int paw value with a Float money value.
 */
package com.quaribex.mcatch.data.protocal.entity

data class PawPayEntity(
    var paw: Int,
    var money: Float
)
