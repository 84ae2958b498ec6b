/*
 * Wraps one mutable Int, is_likeEach, as a single-field data holder.
 */
package com.quaribex.mcatch.data.protocal.bean

data class IndexLikeBean(
    var is_likeEach: Int
)
