/*
 * Loads system labels and adds user filter labels for a HomeFilterTagView. checkLabel validates a
 * name first, and only on success does addLabel submit it, returning the result with the tag to
 * the view. Each request is bound to the lifecycle provider and delivered via ioToUI, and errors
 * go to netException, except the system-label load, which only prints the stack trace.
 */
package com.quaribex.mcatch.mvp.presenter.home

import android.annotation.SuppressLint
import com.bribenex.base.ext.ioToUI
import com.bribenex.base.ext.netException
import com.bribenex.base.presenter.BasePresenter
import com.quaribex.mcatch.mvp.view.home.HomeFilterTagView
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFilterPresenter @Inject constructor() : BasePresenter<HomeFilterTagView>() {

    @Inject
    lateinit var homeServiceImpl: HomeServiceImpl

    @Inject
    lateinit var userServiceImpl: UserServiceImpl

    @SuppressLint("CheckResult")
    private fun addLabel(tag:String){
        // Returns early when checkNetWork() is false, so the view gets no callback at all.
        if (!checkNetWork()) return
        homeServiceImpl.addHomeUserFilterLabel(tag)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.addFilterResult(it,tag)
            },{it ->
                it.netException(mView)
            })
    }

    @SuppressLint("CheckResult")
    fun checkLabel(name:String){
        if (!checkNetWork()) return
        userServiceImpl.checkInputLabel(name)
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                // Each emitted value triggers addLabel with the same name, and the checked value
                // itself is unused.
                addLabel(name)
            }, {
                it.netException(mView)
            })
    }
    /**
     * 获取系统标签
     */
    @SuppressLint("CheckResult")
    fun getSystemLabel() {
        userServiceImpl.getSystemLabel()
            .compose(lifecycleProvider.bindToLifecycle())
            .ioToUI()
            .subscribe({
                mView.getSystemLabels(it)
            }, {it ->
                it.printStackTrace()
            })
    }

    fun getLabels(){
        GlobalScope.launch (Dispatchers.IO){
            // Switches to Main before calling getSystemLabel, so the request starts on the main
            // thread.
            withContext(Dispatchers.Main){
                getSystemLabel()
            }
        }
    }

}
