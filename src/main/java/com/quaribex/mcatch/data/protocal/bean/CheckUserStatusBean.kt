/*
 * Mutable data holder for a single integer code, compared by value.
 */
package com.quaribex.mcatch.data.protocal.bean

data class CheckUserStatusBean(var code: Int)
