package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView

interface BroseUnreadView : BaseView {
    fun onRongToken(token: String)
}
