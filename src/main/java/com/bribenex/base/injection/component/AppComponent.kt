/*
 * Exposes the application context as the only binding that dependent components such as
 * ActivityComponent can read.
 */
package com.bribenex.base.injection.component

import android.content.Context
import com.bribenex.base.injection.module.AppModule

import dagger.Component

import javax.inject.Singleton

/**
 * Application graph, built once by BaseApplication.
 */
@Singleton
@Component(modules = [(AppModule::class)])
interface AppComponent {
    fun context(): Context
}
