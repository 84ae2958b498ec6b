package com.quaribex.mcatch.mvp.view

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean

/**
 * The Home tab host, fed by HomeFragmentPresenter.
 */
interface HomeFragmentView : BaseView {

    /** The labels the people filter offers (getFilterTags). */
    fun getFilterTags(tags: MutableList<FilterLabelBean>)
}
