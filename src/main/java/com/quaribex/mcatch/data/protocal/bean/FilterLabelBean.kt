/*
 * Room entity whose primary key is name rather than id; also Serializable as a whole.
 */
package com.quaribex.mcatch.data.protocal.bean

import androidx.room.Entity

import java.io.Serializable

@Entity(primaryKeys = ["name"])
data class FilterLabelBean(
    val id: String,
    val name: String,
    var isSelected: Boolean
) :Serializable
