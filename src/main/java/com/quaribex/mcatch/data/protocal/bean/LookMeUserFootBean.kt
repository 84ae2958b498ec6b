/*
 * Pairs a page of viewer rows with pageSize, which defaults to 1 when the bean is built with no
 * arguments.
 */
package com.quaribex.mcatch.data.protocal.bean

/**
 * One page of the users who viewed my ads. pageSize is the page the server wants asked next.
 */
data class LookMeUserFootBean(
    var list: MutableList<ListBean> = mutableListOf(),
    var pageSize: Int = 1
) {
    /**
     * labels are plain strings, not id/name pairs like the browse-record tags.
     */
    data class ListBean(
        var uid: String = "",
        var nickname: String = "",
        var photo: String = "",
        var sex: String = "",
        var age: String = "",
        var c_time: String = "",
        var is_vip: String = "",
        var labels: MutableList<String> = mutableListOf()
    )
}
