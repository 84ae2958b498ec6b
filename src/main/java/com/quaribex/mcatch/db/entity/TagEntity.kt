package com.quaribex.mcatch.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A profile tag chosen by the user: its text, whether it is selected, whether the user typed it
 * (isUserTag) or picked a server label (then systemId is that label's id). id is the row key (0
 * until stored) and is not part of equals, so a tag can be found again by its content.
 * Serializable so lists of tags travel in Intents.
 */
@Entity
data class TagEntity(
    var tag: String?,
    var isSelectTag: Boolean,
    var isUserTag: Boolean,
    var systemId: String?
) : Serializable {
    /**
     * A value of 0 tells Room to assign the next key on insert. TagDao's inserts return nothing,
     * so this object still holds 0 afterwards unless the caller sets the id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
