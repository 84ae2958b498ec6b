/*
 * Plain data holder for a numeric groupId and a groupName, with uids held as one string and two
 * user-name strings.
 */
package com.quaribex.mcatch.data.protocal.entity

data class AddChatGroupEntity(
    var groupId: Int,
    var groupName: String,
    var uids: String ,
    var userNames:String,
    var userName:String
)
