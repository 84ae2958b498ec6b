package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

/**
 * The Me tab, fed by MePresenter.
 */
interface MeView : BaseView {

    /** My own profile as the server holds it. */
    fun onPersonableProfile(personalProfileBean: PersonalProfileBean)
}
