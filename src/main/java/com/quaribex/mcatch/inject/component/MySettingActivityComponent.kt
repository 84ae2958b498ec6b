/*
 * Lets Dagger fill MySettingActivity's @Inject fields; only MeModel and what ActivityComponent
 * exposes can satisfy them.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.me.MySettingActivity

import dagger.Component

/**
 * Graph of the settings screen, from ActivityComponent plus MeModel's bindings.
 */
@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(MeModel::class)])
interface MySettingActivityComponent {
    /**
     * Assigns the fields in place; call before they are read.
     */
    fun inject(mySettingActivity: MySettingActivity)
}
