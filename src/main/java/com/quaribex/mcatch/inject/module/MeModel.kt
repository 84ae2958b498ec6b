/*
 * Dagger module that binds MeService to MeServiceImpl, so consumers such as the notification and
 * camera verification components depend only on the interface.
 */
package com.quaribex.mcatch.inject.module

import com.quaribex.mcatch.service.MeService
import com.quaribex.mcatch.service.impl.MeServiceImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MeModel {

    @Provides
    @Singleton
    fun providerMeService(meServiceImpl: MeServiceImpl): MeService {
        return meServiceImpl
    }
}
