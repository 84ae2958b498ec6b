/*
 * Plain data holder that wraps a single url string.
 */
package com.quaribex.mcatch.data.protocal.bean

data class UserPolicyBean(var url:String)
