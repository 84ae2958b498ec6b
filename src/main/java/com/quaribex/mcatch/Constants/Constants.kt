/*
 * Holds a single app-wide constant whose value equals its own name.
 */
package com.quaribex.mcatch.Constants

object Constants {
    const val JUMP_TAGS_TYPE = "JUMP_TAGS_TYPE"
}
