/*
 * Pairs a page of user rows with unactive_count; the gone profiles are not among the rows, so the
 * count cannot be derived from list.
 */
package com.quaribex.mcatch.data.protocal.bean

/**
 * One page of the users who liked or visited me (History tab). unactive_count counts the likes
 * from profiles that are gone (removed or suspended), which the list leaves out; the History tab
 * then shows its FAQ note about them.
 */
data class BrowseMeUserRecodeListBean(
    var list: MutableList<ListBean> = mutableListOf(),
    var unactive_count: Int = 0
) {
    /**
     * Every field is text, including age, c_time and is_vip, so callers parse or compare them as
     * strings.
     */
    data class ListBean(
        var uid: String = "",
        var nickname: String = "",
        var photo: String = "",
        var sex: String = "",
        var age: String = "",
        var c_time: String = "",
        var is_vip: String = "",
        var label_ids: MutableList<LabelIdsBean> = mutableListOf()
    ) {
        data class LabelIdsBean(
            var id: String = "",
            var name: String = ""
        )
    }
}
