/*
 * Loads the user's paw history list from MeServiceImpl and hands it to PawHistoryView, bound to
 * the view lifecycle.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.data.protocal.bean.HistoryPawBean
import com.quaribex.mcatch.mvp.view.me.PawHistoryView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

class PawHistoryPresenter @Inject constructor() : BasePresenter<PawHistoryView>(){
    @Inject
    lateinit var meServiceImpl: MeServiceImpl


    /**
     * Both outcomes hide loading: success passes the list to getPawHistoryList, and failure calls
     * getPawHistoryFailed without the error. If the network check fails, neither callback runs and
     * loading is never shown.
     */
    @SuppressLint("CheckResult")
    fun getPawHistoryList(){
        if (!checkNetWork()) return
        mView.showLoading()
        meServiceImpl.getHistoryPawList()
            .compose(lifecycleProvider.bindToLifecycle<List<HistoryPawBean>>()).ioToUI()
            .subscribe(Consumer {
                mView.getPawHistoryList(it)
                mView.hideLoading()
            }, Consumer {
                mView.hideLoading()
                mView.getPawHistoryFailed() })
    }
}
