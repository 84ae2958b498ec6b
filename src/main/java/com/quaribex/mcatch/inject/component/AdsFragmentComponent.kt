/*
 * Injects AdsFragment from AdsModel, HomeModel, MeModel and ChatModel over ActivityComponent. The
 * same four modules back AdsDetailActivityComponent, so both see the same binding types.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.ads.AdsFragment

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(AdsModel::class), (HomeModel::class), (MeModel::class), (ChatModel::class)])
interface AdsFragmentComponent {
    fun inject(adsFragment: AdsFragment)
}
