/*
 * Helpers for the RxJava request chain: flatMap a server envelope through BaseSubscriber, run work
 * on the io pool with answers on the main-thread scheduler, and report a failure to a BaseView.
 * The JvmName functions give Java callers static forms of the same extensions.
 */
package com.bribenex.base.ext

import com.bribenex.base.data.protocal.BaseResp
import com.bribenex.base.presenter.view.BaseView
import com.bribenex.base.rx.AndroidSchedulers
import com.bribenex.base.rx.BaseException
import com.bribenex.base.rx.BaseSubscriber
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Unwraps a server answer: its data on success, a BaseException for any other code.
 */
fun <T> Observable<BaseResp<T>>.convert(): Observable<T> = flatMap(BaseSubscriber<T>())

/**
 * Work on the io pool, answers on the main thread.
 */
fun <T> Observable<T>.ioToUI(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("ioToUIOf")
fun <T> ioToUI(observable: Observable<T>): Observable<T> = observable.ioToUI()

/**
 * Hands an error to the view: a server code with its message, anything else as a network failure.
 */
fun Throwable.netException(view: BaseView) {
    // Loading is hidden first, whatever kind of failure arrived.
    view.hideLoading()
    if (this is BaseException) {
        view.onError(msgCode, errorMsg)
    } else {
        // Any other throwable, such as a socket timeout or a parse error, reaches the view as code
        // -1; both branches leave needShowError at its default of true.
        view.onError(-1, "Network error, please try again later.")
    }
}

@JvmName("netExceptionOf")
fun netException(throwable: Throwable, view: BaseView) = throwable.netException(view)
