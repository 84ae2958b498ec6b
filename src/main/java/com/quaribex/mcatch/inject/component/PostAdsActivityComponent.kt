/*
 * Injects PostAdsActivity from AdsModel over ActivityComponent, with scoped objects kept per
 * component instance.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.ui.ads.PostAdsActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(AdsModel::class)])
interface PostAdsActivityComponent {
    fun inject(postAdsActivity: PostAdsActivity)
}
