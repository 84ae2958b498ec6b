/*
 * Injects HomePinYourAdsActivity with AdsModel as its only module over ActivityComponent.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.ui.home.HomePinYourAdsActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(AdsModel::class)])
interface HomeAdsYourAdsComponent {
    fun inject(homePinYourAdsActivity: HomePinYourAdsActivity)
}
