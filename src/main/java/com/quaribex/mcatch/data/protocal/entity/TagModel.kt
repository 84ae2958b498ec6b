/*
 * Pairs a String id with a name; both stay mutable vars.
 */
package com.quaribex.mcatch.data.protocal.entity

data class TagModel(
    var id: String,
    var name: String
)
