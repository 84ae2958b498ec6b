/*
 * Plain data holder that pairs an id and a name with an answer, all kept as strings.
 */
package com.quaribex.mcatch.data.protocal.bean

data class UserQuestBean (var id: String,var name: String,var answer: String)
