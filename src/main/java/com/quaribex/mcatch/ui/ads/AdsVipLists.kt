/*
 * Two suspend extensions that run AdsListPresenter's loadAdsData for the presenter's own view, so
 * they can only be called from a coroutine.
 */
package com.quaribex.mcatch.ui.ads

import com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter

/*
 * The feed's start-up loads AdsFragment asks for (coins, categories, paid-filter state, pin
 * discounts, the user's own profile, coin prices): the sequence of loadAdsData, run for the
 * fragment that is the presenter's view. getVipList1 is the run when the stored flag is set,
 * getVipList2 the other; both go through the same requests.
 */

suspend fun AdsListPresenter.getVipList1() {
    // The cast throws ClassCastException when the presenter's view is not an AdsFragment.
    loadAdsData(mView as AdsFragment)
}

suspend fun AdsListPresenter.getVipList2() {
    loadAdsData(mView as AdsFragment)
}
