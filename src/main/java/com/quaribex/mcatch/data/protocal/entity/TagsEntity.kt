/*
 * Holds a tag's id and name with a mutable selected flag.
 */
package com.quaribex.mcatch.data.protocal.entity

data class TagsEntity(
    var id: Int = 0,
    var name: String = "",
    var isSelected: Boolean = false
)
