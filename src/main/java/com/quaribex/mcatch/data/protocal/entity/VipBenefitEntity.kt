/*
 * Holds one VIP benefit as a drawable icon, title and description.
 */
package com.quaribex.mcatch.data.protocal.entity

import androidx.annotation.DrawableRes

data class VipBenefitEntity(@DrawableRes var icon:Int,var title:String,var content:String)
