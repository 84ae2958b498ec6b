/*
 * Fetches the home screen's user filter labels from the home service and passes them to the view
 * through getFilterTags. A failed network check skips the request. Errors are only printed, so the
 * view receives nothing when the request fails.
 */
package com.quaribex.mcatch.mvp.presenter

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.HomeFragmentView
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import javax.inject.Inject

class HomeFragmentPresenter @Inject constructor() : BasePresenter<HomeFragmentView>() {

    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    @Inject
    lateinit var meServiceImpl: MeServiceImpl

    @SuppressLint("CheckResult")
    fun getHomeFilterLabels() {
        // No loading indicator is shown in this method, so returning early leaves nothing to hide.
        if (!checkNetWork()) {
            return
        }
        homeServiceImpl.getHomeUserFilterLabel()
                .compose(lifecycleProvider.bindToLifecycle())
                .ioToUI()
                .subscribe(
                        { result ->
                            mView.getFilterTags(result)
                        },
                        { e: Throwable ->
                            e.printStackTrace()
                        }
                )
    }

}
