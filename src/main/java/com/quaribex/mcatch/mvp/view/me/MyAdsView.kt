/*
 * Callbacks MyAdsPresenter uses for the list of my ads.
 */
package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.MyAdsListsBean

/**
 * My ads (MyAdsActivity), fed by MyAdsPresenter.
 */
interface MyAdsView : BaseView {

    /**
     * My ads as the server lists them.
     */
    fun onMyAdsLists(myAdsListsBean: MyAdsListsBean)

    /** [listBean] was deleted on the server. */
    fun deleteAdsSuccess(listBean: MyAdsListsBean.ListBean)
}
