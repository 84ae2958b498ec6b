/*
 * Base presenter: Dagger injects the context and lifecycle provider, and setMView must supply the
 * view before checkNetWork runs.
 */
package com.bribenex.base.presenter

import android.content.Context

import com.cxz.wanandroid.utils.NetWorkUtils
import com.bribenex.base.presenter.view.BaseView
import com.trello.rxlifecycle3.LifecycleProvider

import javax.inject.Inject

/**
 * BasePresenter
 */
open class BasePresenter<T : BaseView> {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var lifecycleProvider: LifecycleProvider<*>

    @set:JvmName("assignMView") lateinit var mView: T
    fun setMView(view: T) { mView = view }

    fun checkNetWork(): Boolean {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            // No network reaches the view as error code -1 with an empty message.
            mView.onError(-1, "")
            return false
        }
        return true
    }
}
