package com.quaribex.mcatch.data.protocal.bean

/**
 * The History red dot: count is the number of visits, likes and ad views the user has not
 * looked at yet (0 = nothing new).
 */
data class UnreadBean(var count: Int = 0)
