/*
 * Supplies HistoryServiceImpl objects to Dagger. get() first builds one with its no-argument
 * constructor, then fills its HistoryRepository field through the members injector's static
 * method, using a value from the held provider.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryServiceImpl_Factory implements Factory<HistoryServiceImpl> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryServiceImpl_Factory(Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public HistoryServiceImpl get() {
    HistoryServiceImpl instance = newInstance();
    // The repository is assigned only after construction, so the constructor cannot use it. Each
    // get() creates a new object and makes a fresh provider request.
    HistoryServiceImpl_MembersInjector.injectHistoryRepository(instance, historyRepositoryProvider.get());
    return instance;
  }

  public static HistoryServiceImpl_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryServiceImpl_Factory(historyRepositoryProvider);
  }

  public static HistoryServiceImpl newInstance() {
    return new HistoryServiceImpl();
  }
}
