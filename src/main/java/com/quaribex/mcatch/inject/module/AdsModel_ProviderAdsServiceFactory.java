/*
 * Supplies AdsService by taking an AdsServiceImpl from a Provider and passing it through
 * AdsModel.providerAdsService. It rejects a null result from that module method.
 */
package com.quaribex.mcatch.inject.module;

import com.quaribex.mcatch.service.AdsService;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdsModel_ProviderAdsServiceFactory implements Factory<AdsService> {
  private final AdsModel module;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public AdsModel_ProviderAdsServiceFactory(AdsModel module,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.module = module;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  @Override
  public AdsService get() {
    // Resolves the provider on every call; this factory caches nothing, so reuse depends only on
    // how the provider is scoped.
    return providerAdsService(module, adsServiceImplProvider.get());
  }

  public static AdsModel_ProviderAdsServiceFactory create(AdsModel module,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new AdsModel_ProviderAdsServiceFactory(module, adsServiceImplProvider);
  }

  public static AdsService providerAdsService(AdsModel instance, AdsServiceImpl adsServiceImpl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null service never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.providerAdsService(adsServiceImpl));
  }
}
