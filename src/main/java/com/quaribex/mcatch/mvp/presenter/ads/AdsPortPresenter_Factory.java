/*
 * Produces an AdsPortPresenter with its three dependencies set on each get() call. The presenter
 * is created empty, then the lifecycle provider and context go in through
 * BasePresenter_MembersInjector, and the ads service through AdsPortPresenter_MembersInjector's
 * static setter. Each call returns a new presenter.
 */
package com.quaribex.mcatch.mvp.presenter.ads;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsPortPresenter_Factory implements Factory<AdsPortPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  /**
   * The providers are stored unread, so a null one fails on the first get().
   */
  public AdsPortPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  @Override
  public AdsPortPresenter get() {
    // All three fields are null until the next lines run, so the no-argument constructor cannot
    // use them.
    AdsPortPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The setter is shared with the members injector, keeping this single field assignment in one
    // place.
    AdsPortPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    return instance;
  }

  public static AdsPortPresenter_Factory create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new AdsPortPresenter_Factory(lifecycleProvider, contextProvider, adsServiceImplProvider);
  }

  public static AdsPortPresenter newInstance() {
    return new AdsPortPresenter();
  }
}
