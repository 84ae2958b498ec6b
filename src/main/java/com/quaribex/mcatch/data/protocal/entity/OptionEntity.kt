/*
 * Holds an option's display name and a mutable selected flag.
 */
package com.quaribex.mcatch.data.protocal.entity

data class OptionEntity(
    var name: String,
    var isSelected: Boolean
)
