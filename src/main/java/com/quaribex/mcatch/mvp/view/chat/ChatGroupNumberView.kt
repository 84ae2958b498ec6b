/*
 * Callbacks for the group settings screen; each action's success carries a message string, and a
 * rename also carries the new name.
 */
package com.quaribex.mcatch.mvp.view.chat

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.QueryChatGroupNumberBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean

/** A group chat's settings: members, name, leaving or dismissing it. */
interface ChatGroupNumberView : BaseView {
    /**
     * The group's members.
     */
    fun onQueryChatGroupNumber(queryChatGroupNumberBean: QueryChatGroupNumberBean)

    /**
     * A member's short profile, together with the uid it was asked for.
     */
    fun onChatGroupSimpleProfile(simplePersonalBean: SimplePersonalBean, uid: Int)

    fun addUserSuccess(message: String)

    fun changeGroupNameSuccess(message: String, name: String)

    fun dismissGroupSuccess(message: String)

    fun quitGroupSuccess(message: String)
}
