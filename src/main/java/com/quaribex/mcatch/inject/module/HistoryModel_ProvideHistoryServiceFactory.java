/*
 * Supplies HistoryService: get() asks the stored provider for a HistoryServiceImpl and runs it
 * through HistoryModel.provideHistoryService. The result is refused if it is null. The module and
 * provider are fixed at construction and never replaced.
 */
package com.quaribex.mcatch.inject.module;

import com.quaribex.mcatch.service.HistoryService;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryModel_ProvideHistoryServiceFactory implements Factory<HistoryService> {
  private final HistoryModel module;

  private final Provider<HistoryServiceImpl> historyServiceImplProvider;

  public HistoryModel_ProvideHistoryServiceFactory(HistoryModel module,
      Provider<HistoryServiceImpl> historyServiceImplProvider) {
    this.module = module;
    this.historyServiceImplProvider = historyServiceImplProvider;
  }

  @Override
  public HistoryService get() {
    // The implementation is looked up anew on each call, so whether a fresh object comes back
    // depends on the provider, not on this factory.
    return provideHistoryService(module, historyServiceImplProvider.get());
  }

  public static HistoryModel_ProvideHistoryServiceFactory create(HistoryModel module,
      Provider<HistoryServiceImpl> historyServiceImplProvider) {
    return new HistoryModel_ProvideHistoryServiceFactory(module, historyServiceImplProvider);
  }

  public static HistoryService provideHistoryService(HistoryModel instance,
      HistoryServiceImpl historyServiceImpl) {
    // A null from provideHistoryService causes a NullPointerException here instead of a null
    // service being injected somewhere else.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryService(historyServiceImpl));
  }
}
