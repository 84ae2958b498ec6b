/*
 * Plain class rather than a data class, so instances compare by reference; isSelected is mutable.
 */
package com.quaribex.mcatch.data.protocal.bean

class ChatHistoryListBean(
        var user_id: String,
        var nickname: String,
        var photo: String,
        var type: Int,
        var isSelected: Boolean
)
