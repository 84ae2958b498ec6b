/*
 * Each callback receives one server answer for the coin screen.
 */
package com.quaribex.mcatch.mvp.view.me

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.FreePawBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean

/**
 * The coin (paw) screen, fed by MyPawPresenter: the packs on sale, the free-coin offers, the
 * balance, and the outcomes of a share and of a reported purchase.
 */
interface MyPawView : BaseView {

    /**
     * The coin packs on sale.
     */
    fun getPawList(pawLists: List<PawPriceBean>)

    /**
     * The offers that give free coins.
     */
    fun getFreePawData(freePawBean: FreePawBean)

    /** The server has rewarded a share of the app. */
    fun shareSuccess()

    /**
     * My current coin balance.
     */
    fun getMyPawCount(myPawCountBean: MyPawCountBean)

    /** The server has accepted a coin purchase (googlePay). */
    fun onPayPawSuccess()
}
