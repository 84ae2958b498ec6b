/*
 * Callbacks HomePinYourAdsPresenter uses for the pin screen: categories, the coin balance, the pin
 * result, the coin packs on sale, and the coin-purchase result.
 */
package com.quaribex.mcatch.mvp.view.home;

import com.bribenex.base.presenter.view.BaseView;
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean;
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean;
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean;

import java.util.List;

/**
 * The "pin your ad to the top" screen, fed by HomePinYourAdsPresenter. (A Java interface: the
 * presenter hands on the service's read-only list, the screen takes it as a mutable one.)
 */
public interface HomePinYourAdsView extends BaseView {

    /**
     * The ad categories for the screen.
     */
    void onCategoryListResult(AdsCategoryBean categoryBean);

    /**
     * My current coin balance.
     */
    void onMyPawCount(MyPawCountBean myPawCountBean);

    /** The ad is pinned; msg is the server's message. */
    void onTopSuccess(String msg);

    /**
     * The coin packs on sale.
     */
    void onBuyPawList(List<PawPriceBean> pawPriceBeans);

    /** A coin purchase was reported and accepted. */
    void onPayPawSuccess();
}
