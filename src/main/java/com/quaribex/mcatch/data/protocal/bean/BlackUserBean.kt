/*
 * Mutable data holder for a single integer code; equality compares the code.
 */
package com.quaribex.mcatch.data.protocal.bean

data class BlackUserBean(var code: Int)
