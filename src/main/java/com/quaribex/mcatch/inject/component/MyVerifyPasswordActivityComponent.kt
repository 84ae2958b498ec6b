/*
 * Injects MyVerifyPasswordActivity from MeModel over ActivityComponent. A binding that neither
 * provides makes the build fail, rather than failing at runtime.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.me.MyVerifyPasswordActivity

import dagger.Component

/**
 * Graph of the enter-your-password screen (before changing the email), from ActivityComponent plus MeModel's bindings.
 */
@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(MeModel::class)])
interface MyVerifyPasswordActivityComponent {
    fun inject(myVerifyPasswordActivity: MyVerifyPasswordActivity)
}
