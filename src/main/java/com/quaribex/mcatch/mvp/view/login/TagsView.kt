package com.quaribex.mcatch.mvp.view.login

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean

/**
 * Tag choosing screen, fed by TagsPresenter.
 */
interface TagsView : BaseView {

    /** The typed tag [name] was accepted by the server and may be added. */
    fun checkLabelsSuccess(name: String)

    /** The system's predefined labels. */
    fun getSystemLabels(labels: List<SystemLabelBean>)
}
