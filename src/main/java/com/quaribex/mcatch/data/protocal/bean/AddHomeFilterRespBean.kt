/*
 * Immutable data holder wrapping a single string id; equality compares that id.
 */
package com.quaribex.mcatch.data.protocal.bean

data class AddHomeFilterRespBean(val id: String)
