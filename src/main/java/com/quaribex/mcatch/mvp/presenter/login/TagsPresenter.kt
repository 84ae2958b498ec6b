/*
 * Fetches the selectable system labels and checks typed labels through UserServiceImpl, handing
 * results to TagsView after ioToUI. Each call returns early when checkNetWork fails. Each
 * subscription is composed with lifecycleProvider.bindToLifecycle, so the stream is cut off at the
 * matching lifecycle event instead of reaching a gone view.
 */
package com.quaribex.mcatch.mvp.presenter.login

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.login.TagsView
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

class TagsPresenter @Inject constructor() : BasePresenter<TagsView>() {

    @Inject
    lateinit var userServiceImpl: UserServiceImpl

    /**
     * The system's labels to choose from.
     */
    @SuppressLint("CheckResult")
    fun getSystemLabel() {
        // With no network nothing is requested and the view gets no callback.
        if (!checkNetWork()) return
        userServiceImpl.getSystemLabel().compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.getSystemLabels(it)
            }, {
                it.netException(mView)
            })
    }

    /**
     * Asks the server whether a typed tag may be added; the view adds it only on success.
     */
    @SuppressLint("CheckResult")
    fun checkAddLabel(name: String) {
        if (!checkNetWork()) return
        mView.showLoading()
        userServiceImpl.checkInputLabel(name).compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.hideLoading()
                // Passes back the name that was sent, not a value from the response.
                mView.checkLabelsSuccess(name)
            }, {
                it.netException(mView)
            })
    }
}
