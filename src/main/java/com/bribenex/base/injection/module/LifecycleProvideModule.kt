/*
 * Dagger module that supplies the constructor's LifecycleProvider, of any type argument, to
 * injected classes such as presenters.
 */
package com.bribenex.base.injection.module

import com.trello.rxlifecycle3.LifecycleProvider

import dagger.Module
import dagger.Provides

/**
 * 生命啊周期
 */
@Module
class LifecycleProvideModule(private val lifecycleProvider: LifecycleProvider<*>) {

    @Provides
    fun providesLifecycleProvider(): LifecycleProvider<*> {
        return lifecycleProvider
    }
}
