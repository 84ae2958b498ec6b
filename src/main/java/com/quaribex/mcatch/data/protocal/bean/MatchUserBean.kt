/*
 * Holds one page of match rows; its tag type is borrowed from MyBrowseUserRecodeListBean, so
 * changing that nested class changes match tags too.
 */
package com.quaribex.mcatch.data.protocal.bean

/**
 * One page of my matches (users who liked each other with me). pageSize is the page the server
 * wants asked next; the tags share the label shape of the browse records.
 */
data class MatchUserBean(
    var list: MutableList<ListBean> = mutableListOf(),
    var pageSize: Int = 1
) {
    /**
     * All scalar fields are text, age and c_time included.
     */
    data class ListBean(
        var uid: String = "",
        var nickname: String = "",
        var photo: String = "",
        var sex: String = "",
        var age: String = "",
        var c_time: String = "",
        var is_vip: String = "",
        var label_ids: MutableList<MyBrowseUserRecodeListBean.ListBean.LabelIdsBean> = mutableListOf()
    )
}
