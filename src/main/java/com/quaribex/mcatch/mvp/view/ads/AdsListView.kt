/*
 * Callbacks AdsListPresenter uses to feed the ads fragment: pages of cards, categories, the coin
 * balance, the pin discount, paid-filter state and purchases, profiles, and block results. Each
 * method receives one server answer, so the fragment only renders what it is given.
 */
package com.quaribex.mcatch.mvp.view.ads

import com.bribenex.base.presenter.view.BaseView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.AdsListBean
import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean

/**
 * The ads feed (AdsFragment), fed by AdsListPresenter.
 */
interface AdsListView : BaseView {

    /** A page of the feed: admin, pinned and normal cards. */
    fun onAdsListResult(adsListBean: AdsListBean)

    /** The server answered the feed with code -1: the account is suspended for verification. */
    fun showFreezeAccountAdsDialog()

    /**
     * The ad categories for the feed.
     */
    fun onAdsCategoryResult(adsCategoryBean: AdsCategoryBean)

    /**
     * My current coin balance.
     */
    fun onMyPawCount(myPawCountBean: MyPawCountBean)

    /**
     * The discount offered for pinning an ad.
     */
    fun onAdsTopDiscountResult(discountBean: AdsTopDiscountBean)

    /** Which paid filters are bought already, and their prices. */
    fun onCheckAdsPayResult(homeFilterCheckPayBean: HomeFilterCheckPayBean)

    /**
     * A user's short profile, lighter than the full one passed to onPersonableProfile.
     */
    fun onUserPersonalSimpleData(simplePersonalBean: SimplePersonalBean)

    /**
     * A user's full profile.
     */
    fun onPersonableProfile(personalProfileBean: PersonalProfileBean)

    /** The "ads in 7 days" filter was paid for. */
    fun homePayList1Success()

    /** The "hide read ads" filter was paid for. */
    fun homePayList2Success()

    /** A post or its poster was blocked; [multiItemEntity] is the card it was done from. */
    fun reportSuccess(multiItemEntity: MultiItemEntity)

    /**
     * The coin packs on sale.
     */
    fun getPawList(pawPriceBeans: List<PawPriceBean>)

    /** A purchase was confirmed by the server; [type] is the purchase type that was sent. */
    fun paySuccess(type: Int)
}
