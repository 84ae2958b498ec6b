/*
 * Dagger module that binds the HistoryService interface to HistoryServiceImpl, so a component of
 * @Singleton scope reuses one instance.
 */
package com.quaribex.mcatch.inject.module

import com.quaribex.mcatch.service.HistoryService
import com.quaribex.mcatch.service.impl.HistoryServiceImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class HistoryModel {

    @Provides
    @Singleton
    fun provideHistoryService(historyServiceImpl: HistoryServiceImpl): HistoryService {
        return historyServiceImpl
    }
}
