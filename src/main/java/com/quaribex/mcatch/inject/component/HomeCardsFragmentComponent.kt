/*
 * Injects HomeCardsFragment from HomeModel, ChatModel and MeModel over ActivityComponent. It takes
 * the same modules as HomeListFragmentComponent.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.home.HomeCardsFragment

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(HomeModel::class), (ChatModel::class), (MeModel::class)])
interface HomeCardsFragmentComponent {
    fun inject(homeCardsFragment: HomeCardsFragment)
}
