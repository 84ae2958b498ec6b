/*
 * Mutable data holder for one integer paw value, compared by value.
 */
package com.quaribex.mcatch.data.protocal.bean

data class ChatPawBean(var paw: Int)
