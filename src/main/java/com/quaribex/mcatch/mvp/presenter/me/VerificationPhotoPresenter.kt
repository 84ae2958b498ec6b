/*
 * Submits a verification photo through MeServiceImpl and reports success or an error message to
 * PhotoVerificationView.
 */
package com.quaribex.mcatch.mvp.presenter.me

import android.annotation.SuppressLint
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.rx.BaseException
import com.quaribex.mcatch.mvp.view.me.PhotoVerificationView
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.reactivex.functions.Consumer
import javax.inject.Inject

class VerificationPhotoPresenter @Inject constructor() : BasePresenter<PhotoVerificationView>(){
    @Inject
    lateinit var meServiceImpl: MeServiceImpl


    /**
     * The failure text is errorMsg for a BaseException; otherwise it is the throwable's message,
     * or an empty string when that message is null.
     */
    @SuppressLint("CheckResult")
    fun verificationPhoto(photo: String){
        if (!checkNetWork()) return
        val observable = meServiceImpl.verifyPhoto(photo).compose(lifecycleProvider.bindToLifecycle<BaseNoneResponseResult>())
        // hideLoading runs after the success callback, but first on failure.
        observable.ioToUI().subscribe(Consumer {
            mView.verificationSuccess()
            mView.hideLoading()}, Consumer { mView.hideLoading()
            if (it is BaseException){
                mView.verificationFailed(it.errorMsg)
            }else{
                mView.verificationFailed(it.message?:"")
            }
 })
    }
}
