/*
 * Dagger module that binds HomeService to HomeServiceImpl, so code that injects HomeService
 * receives the implementation Dagger constructs.
 */
package com.quaribex.mcatch.inject.module

import com.quaribex.mcatch.service.HomeService
import com.quaribex.mcatch.service.impl.HomeServiceImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class HomeModel {

    @Provides
    @Singleton
    fun providerHomeService(homeServiceImpl: HomeServiceImpl): HomeService {
        return homeServiceImpl
    }

}
