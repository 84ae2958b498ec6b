/*
 * Injects HomeReportReasonActivity with HomeModel as its only module over ActivityComponent.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(HomeModel::class)])
interface HomeReportComponent {
    fun inject(activity: HomeReportReasonActivity)
}
