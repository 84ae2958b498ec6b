/*
 * Injects HistoryAdsListFragment from HistoryModel, MeModel and HomeModel on top of
 * ActivityComponent, all under PerActivityScope.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.HistoryModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.history.HistoryAdsListFragment

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(HistoryModel::class), (MeModel::class), (HomeModel::class)])
interface HistoryAdsListComponent {
    /**
     * Call before the fragment reads an injected field; until then those fields stay unset.
     */
    fun inject(historyAdsListFragment: HistoryAdsListFragment)
}
