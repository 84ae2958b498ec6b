package com.quaribex.mcatch.data.protocal.bean

/**
 * One page of the users who viewed one of my ads (getLookMeUserList(cid, page)); rows have the
 * shape of LookMeUserFootBean's.
 */
data class LookMeUserListBean(
    var list: MutableList<LookMeUserFootBean.ListBean> = mutableListOf(),
    var pageSize: Int = 1
)
