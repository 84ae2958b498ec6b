/*
 * Builds a fully populated HistoryAdsPresenter for Dagger. get() calls the no-argument
 * constructor, then takes one value from each of the five stored providers and writes it into the
 * new presenter. The lifecycle provider and context go through BasePresenter_MembersInjector, and
 * the history, me and home services go through the static setters of
 * HistoryAdsPresenter_MembersInjector. The providers are fixed at construction and are read again
 * on every get() call.
 */
package com.quaribex.mcatch.mvp.presenter.history;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryAdsPresenter_Factory implements Factory<HistoryAdsPresenter> {
  /**
   * The factory holds providers, not values, so each get() draws its values at call time. Nothing
   * here checks a provider for null, so a null provider fails only when get() reaches it.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HistoryServiceImpl> historyServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  public HistoryAdsPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<HistoryServiceImpl> historyServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.historyServiceImplProvider = historyServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
  }

  @Override
  public HistoryAdsPresenter get() {
    // Creation and injection are separate steps, so every injected field is still unset while the
    // presenter's constructor runs.
    HistoryAdsPresenter instance = newInstance();
    // Base-class fields are set before the presenter's own services. If a provider throws partway
    // through, get() returns no presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HistoryAdsPresenter_MembersInjector.injectHistoryServiceImpl(
        instance, historyServiceImplProvider.get());
    HistoryAdsPresenter_MembersInjector.injectMeServiceImpl(
        instance, meServiceImplProvider.get());
    HistoryAdsPresenter_MembersInjector.injectHomeServiceImpl(
        instance, homeServiceImplProvider.get());
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static HistoryAdsPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<HistoryServiceImpl> historyServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new HistoryAdsPresenter_Factory(lifecycleProvider, contextProvider, historyServiceImplProvider, meServiceImplProvider, homeServiceImplProvider);
  }

  /**
   * Returns a presenter whose injected fields are all unset. Only get() goes on to fill them.
   */
  public static HistoryAdsPresenter newInstance() {
    return new HistoryAdsPresenter();
  }
}
