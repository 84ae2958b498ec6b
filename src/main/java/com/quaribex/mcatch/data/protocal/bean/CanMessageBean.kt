/*
 * Mutable data holder for one integer status, compared by value.
 */
package com.quaribex.mcatch.data.protocal.bean

data class CanMessageBean(var status: Int)
