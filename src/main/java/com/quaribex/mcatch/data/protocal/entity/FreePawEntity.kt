/*
 * Carries the paw and share strings plus the isShare flag, all mutable.
 */
package com.quaribex.mcatch.data.protocal.entity

data class FreePawEntity(var paw:String, var share:String, var isShare: Boolean)
