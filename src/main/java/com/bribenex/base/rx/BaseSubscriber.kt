/*
 * Rx mapping step that unwraps a BaseResp: success codes emit the data, and other codes emit a
 * BaseException.
 */
package com.bribenex.base.rx

import com.bribenex.base.common.EventConfig
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp

import io.reactivex.Observable
import io.reactivex.functions.Function

import org.greenrobot.eventbus.EventBus

class BaseSubscriber<T>:Function<BaseResp<T>,Observable<T>>{
    override fun apply(t: BaseResp<T>): Observable<T> {
        // Codes 0 and 1 both count as success.
        return if(t.code == 0 || t.code == 1){
            if(t.data==null){
                // A null body still emits one item, a BaseNoneResponseResult cast to T, so
                // subscribers get onNext.
                Observable.just(BaseNoneResponseResult() as T)
            }else {
                Observable.just(t.data)
            }
        }else {
            if (t.code == -2) { // code -2 is broadcast as a sticky event
                EventBus.getDefault().postSticky(EventConfig(6, t.msg ?: ""))
            }
            Observable.error(com.bribenex.base.rx.BaseException(t.code, t.msg ?: ""))
        }
    }

}
