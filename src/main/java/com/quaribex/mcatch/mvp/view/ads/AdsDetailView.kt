/*
 * Callbacks AdsDetailPresenter uses to hand the ad screen each server answer: the ad itself,
 * share, chat coins and chat opening, pin changes, purchase, message permission and like results.
 */
package com.quaribex.mcatch.mvp.view.ads

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.AdsDetailBean
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.ChatPawBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean

/**
 * One ad (AdsDetailsActivity), fed by AdsDetailPresenter.
 */
interface AdsDetailView : BaseView {

    /**
     * The ad's details for the screen to show.
     */
    fun onAdsDetailResult(adsDetailBean: AdsDetailBean)

    /** The server took the share of this ad. */
    fun onShareCardSuccess()

    /** The coins a chat opened from an ad needs. */
    fun onChatPawCount(chatPawBean: ChatPawBean)

    /** The server opened the chat with the poster. */
    fun onOpenChat()

    /**
     * Pinning of the ad was cancelled; msg comes with the result.
     */
    fun cancelAdsTopSuccess(msg: String)

    /**
     * Pinning of the ad was restored; msg comes with the result.
     */
    fun restoreAdsTopSuccess(msg: String)

    /**
     * A purchase was accepted.
     */
    fun paySuccess()

    /** Whether [userId] takes messages from the caller. */
    fun canMessageStatusSuccess(userId: Int, canMessageBean: CanMessageBean)

    /**
     * The share of the ad succeeded.
     */
    fun onShareAdsSuccess()

    /**
     * The answer to a like made from the ad.
     */
    fun onIndexLikeResult(indexLikeBean: IndexLikeBean)
}
