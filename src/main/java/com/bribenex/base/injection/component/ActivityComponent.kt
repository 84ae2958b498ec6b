/*
 * Declares what one screen's dependency graph exposes: its activity, the application context and
 * the RxLifecycle provider. The context comes from AppComponent and the other two from the
 * screen's own modules; components that depend on it can read only these three.
 */
package com.bribenex.base.injection.component

import android.app.Activity
import android.content.Context
import com.bribenex.base.injection.ActivityScope
import com.bribenex.base.injection.module.ActivityModule
import com.bribenex.base.injection.module.LifecycleProvideModule
import com.trello.rxlifecycle3.LifecycleProvider

import dagger.Component

/**
 * Graph of one screen (BaseActivity or BaseFragment). Every per-screen component depends on it
 * and reads context() and lifecycleProvider() from it to fill BasePresenter.
 */
@ActivityScope
@Component(dependencies = [(AppComponent::class)],
        modules = [(ActivityModule::class), (LifecycleProvideModule::class)])
interface ActivityComponent {

    fun activity(): Activity

    fun context(): Context

    fun lifecycleProvider(): LifecycleProvider<*>
}
