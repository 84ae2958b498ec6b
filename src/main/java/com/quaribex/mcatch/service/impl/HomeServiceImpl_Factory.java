/*
 * Supplies HomeServiceImpl objects to Dagger: get() builds one with its no-argument constructor,
 * then sets its HomeRepository field through the members injector's static method.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeServiceImpl_Factory implements Factory<HomeServiceImpl> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public HomeServiceImpl_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public HomeServiceImpl get() {
    HomeServiceImpl instance = newInstance();
    // Injection happens only after the constructor returns, so the constructor cannot see the
    // repository. Every call gives a new object and asks the provider again.
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, homeRepositoryProvider.get());
    return instance;
  }

  public static HomeServiceImpl_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new HomeServiceImpl_Factory(homeRepositoryProvider);
  }

  public static HomeServiceImpl newInstance() {
    return new HomeServiceImpl();
  }
}
