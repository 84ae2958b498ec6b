/*
 * Callbacks a presenter uses to show progress and report errors on its screen.
 */
package com.bribenex.base.presenter.view

interface BaseView {
    fun showLoading()
    fun hideLoading()
    fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean = true)
}
