/*
 * Hands out the context it was constructed with; BaseActivity and BaseFragment, when building one
 * themselves, pass applicationContext.
 */
package com.bribenex.base.injection.module

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Application-wide bindings: the application context that presenters receive as `context`.
 */
@Module
class AppModule(private val context: Context) {

    @Singleton
    @Provides
    fun providesContext(): Context {
        return context
    }
}
