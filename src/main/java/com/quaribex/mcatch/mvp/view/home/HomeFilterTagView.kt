package com.quaribex.mcatch.mvp.view.home

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.AddHomeFilterRespBean
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean

/**
 * The tag search of the people filter, fed by HomeFilterPresenter.
 */
interface HomeFilterTagView : BaseView {

    /** The typed [tag] was accepted and stored as a filter label. */
    fun addFilterResult(addHomeFilterRespBean: AddHomeFilterRespBean, tag: String)

    /** The system's labels. */
    fun getSystemLabels(systemLabels: List<SystemLabelBean>)
}
