/*
 * Mutable data holder for one integer num, compared by value.
 */
package com.quaribex.mcatch.data.protocal.bean

data class CommitGiftPawBean(var num: Int)
