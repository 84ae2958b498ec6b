/*
 * Pairs a question name with an Int result; both are mutable.
 */
package com.quaribex.mcatch.data.protocal.entity

data class QuestionModel(
    var name: String,
    var result: Int
)
