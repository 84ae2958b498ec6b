/*
 * Sets the MeRepository field on an existing MeServiceImpl. injectMembers fetches a value from the
 * held provider, and the factory passes a value it fetched itself to the static
 * injectMeRepository, so both routes end in one assignment.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.MeRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MeServiceImpl_MembersInjector implements MembersInjector<MeServiceImpl> {
  private final Provider<MeRepository> meRepositoryProvider;

  public MeServiceImpl_MembersInjector(Provider<MeRepository> meRepositoryProvider) {
    this.meRepositoryProvider = meRepositoryProvider;
  }

  public static MembersInjector<MeServiceImpl> create(
      Provider<MeRepository> meRepositoryProvider) {
    return new MeServiceImpl_MembersInjector(meRepositoryProvider);
  }

  @Override
  public void injectMembers(MeServiceImpl instance) {
    injectMeRepository(instance, meRepositoryProvider.get());
  }

  /**
   * The field is written directly, so it must not become private; the annotation names it by its
   * full path.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.service.impl.MeServiceImpl.meRepository")
  public static void injectMeRepository(MeServiceImpl instance, MeRepository meRepository) {
    instance.meRepository = meRepository;
  }
}
