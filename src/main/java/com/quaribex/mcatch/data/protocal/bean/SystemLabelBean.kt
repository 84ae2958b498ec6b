package com.quaribex.mcatch.data.protocal.bean

/**
 * A tag offered by the server; isSelected is local state.
 */
data class SystemLabelBean(
    var id: String = "",
    var name: String = "",
    var isSelected: Boolean = false
)
