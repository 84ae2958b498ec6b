/*
 * Callbacks BroseUnreadPresenter delivers to the main screen.
 */
package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.UnreadBean

interface BroseUnreadView : BaseView {
    /**
     * Called only with a non-empty IM token, because the presenter drops empty ones.
     */
    fun onRongToken(token: String)

    /** The History red dot's count of new footprints. */
    fun onUnreadFoot(unreadBean: UnreadBean)
}
