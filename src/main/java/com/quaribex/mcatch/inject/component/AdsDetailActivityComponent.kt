/*
 * Declares the Dagger graph that injects AdsDetailsActivity. It combines the bindings that the
 * parent ActivityComponent exposes with four modules; bindings scoped PerActivityScope live as
 * long as this component instance.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.ads.AdsDetailsActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(AdsModel::class), (ChatModel::class), (MeModel::class), (HomeModel::class)])
interface AdsDetailActivityComponent {
    fun inject(adsDetailsActivity: AdsDetailsActivity)
}
