/*
 * Sets the HomeRepository field on an existing HomeServiceImpl. injectMembers takes a value from
 * the held provider, while the factory hands its own fetched value to the static
 * injectHomeRepository, so both routes share one assignment.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.HomeRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeServiceImpl_MembersInjector implements MembersInjector<HomeServiceImpl> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public HomeServiceImpl_MembersInjector(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  public static MembersInjector<HomeServiceImpl> create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new HomeServiceImpl_MembersInjector(homeRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeServiceImpl instance) {
    injectHomeRepository(instance, homeRepositoryProvider.get());
  }

  /**
   * This writes the field directly, so the field must not become private; the annotation names the
   * field by its full path.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.service.impl.HomeServiceImpl.homeRepository")
  public static void injectHomeRepository(HomeServiceImpl instance,
      HomeRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }
}
