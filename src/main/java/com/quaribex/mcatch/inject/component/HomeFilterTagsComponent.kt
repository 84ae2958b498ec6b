/*
 * Injects HomeFilterTagsActivity from HomeModel and UserModel over ActivityComponent.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.ui.home.HomeFilterTagsActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(HomeModel::class), (UserModel::class)])
interface HomeFilterTagsComponent {
    fun inject(activity: HomeFilterTagsActivity)
}
