/*
 * Creates a new HomePinYourAdsPresenter on every get() call and wires it before returning it. The
 * bare object comes from newInstance; the base presenter's lifecycle provider and context are set
 * next, and then the AdsServiceImpl and MeServiceImpl fields through the static setters of
 * HomePinYourAdsPresenter_MembersInjector. The factory holds only the four providers and no
 * presenter.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePinYourAdsPresenter_Factory implements Factory<HomePinYourAdsPresenter> {
  /**
   * Stored as providers so each dependency is resolved only when get() runs; reuse of one object
   * across calls depends on the provider's own behaviour.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomePinYourAdsPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public HomePinYourAdsPresenter get() {
    // A new presenter is built on each call, so two get() results are never the same object.
    HomePinYourAdsPresenter instance = newInstance();
    // Superclass fields go in before subclass fields, the order javax.inject requires for member
    // injection.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HomePinYourAdsPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    HomePinYourAdsPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Forwards to the constructor and adds no logic of its own.
   */
  public static HomePinYourAdsPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomePinYourAdsPresenter_Factory(lifecycleProvider, contextProvider, adsServiceImplProvider, meServiceImplProvider);
  }

  /**
   * Gives a presenter whose injected fields are still null; get() is the path that fills them.
   */
  public static HomePinYourAdsPresenter newInstance() {
    return new HomePinYourAdsPresenter();
  }
}
