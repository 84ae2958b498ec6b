/*
 * Three callbacks: the friend list to pick from, a created group, and members added to an existing
 * group.
 */
package com.quaribex.mcatch.mvp.view.chat

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean
import com.quaribex.mcatch.data.protocal.bean.CreateGroupResultBean

/** Picking friends for a new group chat, or for adding to one. */
interface ChatGroupListView : BaseView {
    fun onChatGroupList(chatHistoryListBeans: List<ChatHistoryListBean>)

    /**
     * The ids and groupName that were sent are handed back with the result.
     */
    fun onCreateGroupResult(createGroupResultBean: CreateGroupResultBean, ids: String, groupName: String)

    /**
     * ids are the users added to group groupId.
     */
    fun addUserSuccess(ids: String, groupId: Int, groupName: String)
}
