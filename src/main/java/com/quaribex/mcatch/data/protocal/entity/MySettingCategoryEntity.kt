/*
 * Pairs a drawable icon id with category and categoryName strings.
 */
package com.quaribex.mcatch.data.protocal.entity

import androidx.annotation.DrawableRes

data class MySettingCategoryEntity
    (
    @DrawableRes
    var icon:Int,
    var category:String,
    var categoryName:String
)
