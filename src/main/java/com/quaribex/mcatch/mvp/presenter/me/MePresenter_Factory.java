/*
 * Returns MePresenter objects whose four injectable members are already set: the lifecycle
 * provider and context inherited from the base presenter, and the me and ads services. The
 * constructor and create() only keep the providers. get() does the work by building an empty
 * presenter and calling the static setters on BasePresenter_MembersInjector and
 * MePresenter_MembersInjector in order.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public MePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  @Override
  public MePresenter get() {
    // Providers are queried once per get(). If the ads service provider throws, the call fails
    // after the earlier three values were already fetched and set on a local presenter that is
    // then discarded.
    MePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MePresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    MePresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    return instance;
  }

  public static MePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new MePresenter_Factory(
        lifecycleProvider, contextProvider, meServiceImplProvider, adsServiceImplProvider);
  }

  public static MePresenter newInstance() {
    return new MePresenter();
  }
}
