/*
 * Sets the AdsRepository field on an existing AdsServiceImpl. injectMembers fetches a value from
 * the held provider, while the factory calls the static injectAdsRepository with a value it
 * fetched itself, so both paths end in the same single assignment.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.AdsRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AdsServiceImpl_MembersInjector implements MembersInjector<AdsServiceImpl> {
  private final Provider<AdsRepository> adsRepositoryProvider;

  public AdsServiceImpl_MembersInjector(Provider<AdsRepository> adsRepositoryProvider) {
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  public static MembersInjector<AdsServiceImpl> create(
      Provider<AdsRepository> adsRepositoryProvider) {
    return new AdsServiceImpl_MembersInjector(adsRepositoryProvider);
  }

  @Override
  public void injectMembers(AdsServiceImpl instance) {
    injectAdsRepository(instance, adsRepositoryProvider.get());
  }

  /**
   * This writes the field directly, so the field must not become private; the annotation names the
   * field by its full path.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.service.impl.AdsServiceImpl.adsRepository")
  public static void injectAdsRepository(AdsServiceImpl instance, AdsRepository adsRepository) {
    instance.adsRepository = adsRepository;
  }
}
