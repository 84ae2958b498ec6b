/*
 * Builds the graph for ChatMatchProfileActivity from all four feature modules plus
 * ActivityComponent. The order of modules in the annotation does not change which binding is used.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(MeModel::class), (HomeModel::class), (AdsModel::class), (ChatModel::class)])
interface ChatMatchProfileComponent {
    fun inject(activity: ChatMatchProfileActivity)
}
