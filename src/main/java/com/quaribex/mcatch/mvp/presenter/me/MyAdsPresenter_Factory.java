/*
 * Supplies MyAdsPresenter objects whose base lifecycle provider and context and whose me service
 * are set. get() constructs a bare presenter through newInstance, then fills it with one value
 * from each stored provider. It reuses the static setters of BasePresenter_MembersInjector and
 * MyAdsPresenter_MembersInjector.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAdsPresenter_Factory implements Factory<MyAdsPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyAdsPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public MyAdsPresenter get() {
    // Each call creates a new presenter. The provider decides whether the me service that
    // presenter receives is shared with other presenters.
    MyAdsPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MyAdsPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static MyAdsPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyAdsPresenter_Factory(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Leaves every injectable field unset. Code that calls this directly gets a presenter without
   * its lifecycle provider, context or me service.
   */
  public static MyAdsPresenter newInstance() {
    return new MyAdsPresenter();
  }
}
