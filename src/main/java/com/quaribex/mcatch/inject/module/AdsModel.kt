/*
 * Dagger module that binds AdsService to AdsServiceImpl, so consumers ask for the interface while
 * Dagger builds the implementation.
 */
package com.quaribex.mcatch.inject.module

import com.quaribex.mcatch.service.AdsService
import com.quaribex.mcatch.service.impl.AdsServiceImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AdsModel {
    @Provides
    @Singleton
    fun providerAdsService(adsServiceImpl: AdsServiceImpl): AdsService {
        return adsServiceImpl
    }
}
