/*
 * Main-screen presenter that makes three independent server calls, each bound to the screen's
 * lifecycle and passed through ioToUI before its result reaches BroseUnreadView: the IM token, the
 * count of new footprints, and the mark that the footprints were seen. Every failure is only
 * printed, so the view never gets an error callback from here.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.me.BroseUnreadView
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

/**
 * MainActivity's presenter: what the main screen fetches for all tabs once logged in.
 */
class BroseUnreadPresenter @Inject constructor() : BasePresenter<BroseUnreadView>() {

    /**
     * Injected after construction; these are lateinit, so calling a method before injection
     * throws.
     */
    @Inject
    lateinit var userServiceImpl: UserServiceImpl

    @Inject
    lateinit var chatServiceImpl: ChatServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    /**
     * The IM token of the logged-in user; an empty or failed answer leaves the IM unconnected.
     */
    @SuppressLint("CheckResult")
    fun getRongToken(uid: String, name: String, portraitUri: String) {
        chatServiceImpl.getRongToken(uid, name, portraitUri).compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    // A null or empty token is dropped silently, so onRongToken only ever receives
                    // a non-empty string; the !! cannot fail after this check.
                    if (!it.token.isNullOrEmpty()) mView.onRongToken(it.token!!)
                }, Throwable::printStackTrace)
    }

    /**
     * How many visits, likes and ad views are new since the user last saw them (History red dot).
     */
    @SuppressLint("CheckResult")
    fun getUnreadFoot() {
        // The answer goes to the view as it is, with no check on its counts.
        userServiceImpl.getUnreadFoot().compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({ mView.onUnreadFoot(it) }, Throwable::printStackTrace)
    }

    /**
     * Tells the server the footprints were seen, so they stop counting as new.
     */
    @SuppressLint("CheckResult")
    fun sendFoodRedPoint(token: String) {
        // Success needs no reaction; a failure is only printed, so the view is never told whether
        // the mark went through.
        userServiceImpl.sendFoodRedPoint(token).compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({}, Throwable::printStackTrace)
    }
}
