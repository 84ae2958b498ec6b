/*
 * Supplies HomeService by resolving a HomeServiceImpl from its provider and passing it through
 * HomeModel.providerHomeService. The module's return value must be non-null.
 */
package com.quaribex.mcatch.inject.module;

import com.quaribex.mcatch.service.HomeService;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModel_ProviderHomeServiceFactory implements Factory<HomeService> {
  private final HomeModel module;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  public HomeModel_ProviderHomeServiceFactory(HomeModel module,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    this.module = module;
    this.homeServiceImplProvider = homeServiceImplProvider;
  }

  @Override
  public HomeService get() {
    // Asks the provider on every get() call; this class keeps no instance of its own.
    return providerHomeService(module, homeServiceImplProvider.get());
  }

  public static HomeModel_ProviderHomeServiceFactory create(HomeModel module,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new HomeModel_ProviderHomeServiceFactory(module, homeServiceImplProvider);
  }

  /**
   * Usable without a Provider when the caller already has both arguments; it still throws if the
   * module method returns null.
   */
  public static HomeService providerHomeService(HomeModel instance,
      HomeServiceImpl homeServiceImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providerHomeService(homeServiceImpl));
  }
}
