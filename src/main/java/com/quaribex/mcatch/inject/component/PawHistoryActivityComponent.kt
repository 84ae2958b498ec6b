/*
 * Injects PawHistoryActivity from MeModel over the bindings ActivityComponent exposes.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.me.PawHistoryActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(MeModel::class)])
interface PawHistoryActivityComponent {
    fun inject(pawHistoryActivity: PawHistoryActivity)
}
