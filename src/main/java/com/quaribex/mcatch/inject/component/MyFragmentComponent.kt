/*
 * Injects MeFragment from AdsModel and MeModel plus the bindings ActivityComponent exposes. A
 * binding that none of the three provides fails the build.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.me.MeFragment

import dagger.Component

/**
 * Graph of the Me tab (MeFragment): its presenter uses the Me and the Ads services.
 */
@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(AdsModel::class), (MeModel::class)])
interface MyFragmentComponent {
    fun inject(meFragment: MeFragment)
}
