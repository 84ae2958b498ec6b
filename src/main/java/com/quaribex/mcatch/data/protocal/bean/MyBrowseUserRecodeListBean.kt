package com.quaribex.mcatch.data.protocal.bean

/**
 * One page of the users I liked or visited (History tab). sex is "0".."3", is_vip "1" for VIP,
 * c_time a unix time in seconds as text; bid is the id of the record itself (used to delete it).
 */
data class MyBrowseUserRecodeListBean(
    var list: MutableList<ListBean> = mutableListOf()
) {
    data class ListBean(
        var bid: String = "",
        var uid: String = "",
        var nickname: String = "",
        var photo: String = "",
        var sex: String = "",
        var age: String = "",
        var c_time: String = "",
        var is_vip: String = "",
        var label_ids: MutableList<LabelIdsBean> = mutableListOf()
    ) {
        /**
         * Also serves as the tag type of MatchUserBean rows, so its fields must suit both lists.
         */
        data class LabelIdsBean(
            var id: String = "",
            var name: String = ""
        )
    }
}
