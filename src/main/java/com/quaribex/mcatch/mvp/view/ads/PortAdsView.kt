/*
 * Callbacks AdsPortPresenter uses for the post-an-ad form: the publish result, the stored fields
 * used when republishing, and the categories to pick from.
 */
package com.quaribex.mcatch.mvp.view.ads

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.PublishAdsRespBean
import com.quaribex.mcatch.data.protocal.bean.RestartAdsPublishBean

/**
 * The post-an-ad form (PostAdsActivity), fed by AdsPortPresenter.
 */
interface PortAdsView : BaseView {

    /** The ad was published (or published again). */
    fun onPortAdsSuccess(publishAdsRespBean: PublishAdsRespBean)

    /** The stored fields of an ad that is published again. */
    fun getRestoreAdsMsg(restartAdsPublishBean: RestartAdsPublishBean)

    /**
     * The categories the form offers.
     */
    fun onCategoryAds(adsCategoryBean: AdsCategoryBean)
}
