/*
 * Describes one chat group; members arrive as UsersBean wrappers, so callers must map each one to
 * its id.
 */
package com.quaribex.mcatch.data.protocal.bean

/**
 * A chat group: its name, its members' user ids (users) and the id of its creator (uid).
 */
data class QueryChatGroupNumberBean(
    var group_name: String = "",
    var uid: String = "",
    var users: MutableList<UsersBean> = mutableListOf()
) {
    data class UsersBean(
        var id: String = ""
    )
}
