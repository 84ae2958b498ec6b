/*
 * Supplies MeServiceImpl objects to Dagger: get() builds one with its no-argument constructor,
 * then sets its MeRepository field through the members injector's static method.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.MeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeServiceImpl_Factory implements Factory<MeServiceImpl> {
  private final Provider<MeRepository> meRepositoryProvider;

  public MeServiceImpl_Factory(Provider<MeRepository> meRepositoryProvider) {
    this.meRepositoryProvider = meRepositoryProvider;
  }

  @Override
  public MeServiceImpl get() {
    MeServiceImpl instance = newInstance();
    // The repository is set only after construction, so the constructor cannot use it; each get()
    // returns a new object and queries the provider again.
    MeServiceImpl_MembersInjector.injectMeRepository(instance, meRepositoryProvider.get());
    return instance;
  }

  public static MeServiceImpl_Factory create(Provider<MeRepository> meRepositoryProvider) {
    return new MeServiceImpl_Factory(meRepositoryProvider);
  }

  public static MeServiceImpl newInstance() {
    return new MeServiceImpl();
  }
}
