/*
 * Supplies MeService: get() resolves a MeServiceImpl from the provider and passes it to
 * MeModel.providerMeService. A null result from that method is rejected.
 */
package com.quaribex.mcatch.inject.module;

import com.quaribex.mcatch.service.MeService;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeModel_ProviderMeServiceFactory implements Factory<MeService> {
  private final MeModel module;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MeModel_ProviderMeServiceFactory(MeModel module,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.module = module;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public MeService get() {
    // Each call resolves the provider again, and nothing is stored between calls.
    return providerMeService(module, meServiceImplProvider.get());
  }

  public static MeModel_ProviderMeServiceFactory create(MeModel module,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MeModel_ProviderMeServiceFactory(module, meServiceImplProvider);
  }

  public static MeService providerMeService(MeModel instance, MeServiceImpl meServiceImpl) {
    // checkNotNullFromProvides turns a null module result into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerMeService(meServiceImpl));
  }
}
