/*
 * Supplies AdsServiceImpl objects to Dagger: get() builds one with its no-argument constructor,
 * then sets its AdsRepository field through the members injector's static method.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.AdsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsServiceImpl_Factory implements Factory<AdsServiceImpl> {
  private final Provider<AdsRepository> adsRepositoryProvider;

  public AdsServiceImpl_Factory(Provider<AdsRepository> adsRepositoryProvider) {
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  @Override
  public AdsServiceImpl get() {
    AdsServiceImpl instance = newInstance();
    // The repository is set only after the constructor returns, so the constructor cannot use it;
    // each get() builds a fresh object and asks the provider again.
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, adsRepositoryProvider.get());
    return instance;
  }

  public static AdsServiceImpl_Factory create(Provider<AdsRepository> adsRepositoryProvider) {
    return new AdsServiceImpl_Factory(adsRepositoryProvider);
  }

  public static AdsServiceImpl newInstance() {
    return new AdsServiceImpl();
  }
}
