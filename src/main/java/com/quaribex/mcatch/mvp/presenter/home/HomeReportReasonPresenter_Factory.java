/*
 * Builds a HomeReportReasonPresenter and injects its three dependencies on each get() call. After
 * newInstance returns the bare presenter, the base presenter's lifecycle provider and context are
 * set, followed by the HomeServiceImpl field through HomeReportReasonPresenter_MembersInjector's
 * static setter.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeReportReasonPresenter_Factory implements Factory<HomeReportReasonPresenter> {
  /**
   * Held as providers, so the lookup happens per get() call and the provider decides whether the
   * same object is handed out again.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  public HomeReportReasonPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
  }

  @Override
  public HomeReportReasonPresenter get() {
    // Each call yields a separate presenter instance.
    HomeReportReasonPresenter instance = newInstance();
    // Base fields first, then the subclass field, as javax.inject orders superclass before
    // subclass injection.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HomeReportReasonPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor.
   */
  public static HomeReportReasonPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new HomeReportReasonPresenter_Factory(lifecycleProvider, contextProvider, homeServiceImplProvider);
  }

  /**
   * Returns the presenter with its three fields still null.
   */
  public static HomeReportReasonPresenter newInstance() {
    return new HomeReportReasonPresenter();
  }
}
