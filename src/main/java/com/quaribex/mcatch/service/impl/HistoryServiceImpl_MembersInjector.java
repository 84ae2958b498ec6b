/*
 * Fills the HistoryRepository field of an already constructed HistoryServiceImpl. injectMembers
 * takes the value from the stored provider. The factory instead calls the static
 * injectHistoryRepository with a value it fetched itself, so both routes go through one
 * assignment.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.HistoryRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryServiceImpl_MembersInjector implements MembersInjector<HistoryServiceImpl> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryServiceImpl_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<HistoryServiceImpl> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryServiceImpl_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryServiceImpl instance) {
    // A new provider request is made on every call, so calling this twice on one instance can
    // replace the field with a different value.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  /**
   * The field is written directly and so must not be private; the annotation gives the field's
   * full path.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.service.impl.HistoryServiceImpl.historyRepository")
  public static void injectHistoryRepository(HistoryServiceImpl instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
