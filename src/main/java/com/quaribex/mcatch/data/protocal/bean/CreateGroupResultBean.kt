/*
 * Mutable data holder for a result code, group id, error message and url.
 */
package com.quaribex.mcatch.data.protocal.bean

data class CreateGroupResultBean(var code: Int, var groupId: Int, var errorMessage: String, var url: String)
