/*
 * Holds a content string and its selected state, both of them mutable.
 */
package com.quaribex.mcatch.data.protocal.entity

data class DeleteAccountEntity(var content: String, var isSelected: Boolean)
