/*
 * One callback, called once the members' removal succeeded.
 */
package com.quaribex.mcatch.mvp.view.chat

import com.bribenex.base.presenter.view.BaseView

/** Removing members from a group chat. */
interface ChatDelGroupUserView : BaseView {
    fun onDelSuccess()
}
