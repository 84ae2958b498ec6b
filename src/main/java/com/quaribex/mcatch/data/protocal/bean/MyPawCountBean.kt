package com.quaribex.mcatch.data.protocal.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

//用户金额
@Entity
data class MyPawCountBean(
    @PrimaryKey
    val money: Int
)
