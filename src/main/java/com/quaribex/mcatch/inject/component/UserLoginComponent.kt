/*
 * Dagger component with a per-activity scope that joins ActivityComponent's bindings with
 * UserModel's UserService and injects them into LoginActivity.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.ui.login.LoginActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(UserModel::class)])
interface UserLoginComponent {
    /**
     * The activity has to call this before it uses any injected field.
     */
    fun inject(loginActivity: LoginActivity)
}
