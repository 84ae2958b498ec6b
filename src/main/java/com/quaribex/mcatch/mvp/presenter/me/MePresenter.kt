/*
 * Loads the Me tab in a chain: the profile request runs first, and only its success starts the
 * coin-balance request. That request replaces the single stored MyPawCountBean row in the local
 * database, then posts an EventBus event. Both calls are bound to the screen's lifecycle; profile
 * failures reach the view through netException, while coin failures are only printed.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.mvp.view.me.MeView
import com.quaribex.mcatch.service.impl.AdsServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * The Me tab's presenter: my profile, and my coin balance kept in the local database.
 */
class MePresenter @Inject constructor() : BasePresenter<MeView>() {

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @Inject
    lateinit var adsServiceImpl: AdsServiceImpl

    /**
     * The profile of [cuid] (0 or my own id: mine). [animated] shows the loading dialog while it
     * loads. After the profile the coin balance is fetched as well (see [refreshMyPawCount]).
     */
    @SuppressLint("CheckResult")
    fun getPersonalProfile(cuid: Int, groupId: Int, animated: Boolean) {
        // With no network nothing is shown, and the coin balance is not refreshed either.
        if (!checkNetWork()) return
        if (animated) mView.showLoading()
        meServiceImpl.getPersonalProfileData(cuid, groupId)
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    // hideLoading runs even when animated was false and no dialog was shown.
                    mView.hideLoading()
                    mView.onPersonableProfile(it)
                    // Reached only after a successful profile load; a profile failure leaves the
                    // stored balance untouched.
                    refreshMyPawCount()
                }, {
                    mView.hideLoading()
                    it.netException(mView)
                })
    }

    /**
     * Stores the server's coin balance as the single MyPawCountBean row the screens read, then
     * posts event 31 (coins changed) so the coins tile shows it. A failure keeps the stored value.
     */
    @SuppressLint("CheckResult")
    private fun refreshMyPawCount() {
        // A missing token is sent as an empty string rather than null.
        adsServiceImpl.getMyPawCount(SPUtil.getString("token", "") ?: "")
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe({
                    val myPawDao = CatchDatabase.getInstance(context.applicationContext).getMyPaw()
                    // Removing any existing row before the insert keeps one balance row in the
                    // table; when updateMyPaw gives null there is nothing to remove.
                    myPawDao.updateMyPaw()?.let { old -> myPawDao.remove(old) }
                    myPawDao.addMyPawCount(it)
                    // Posted after the insert, so a listener that reads the table finds the new
                    // value.
                    EventBus.getDefault().post(EventConfig(31))
                }, Throwable::printStackTrace)
    }
}
