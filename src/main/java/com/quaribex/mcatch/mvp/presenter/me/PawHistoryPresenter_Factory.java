/*
 * Builds fully wired PawHistoryPresenter objects. The factory holds three providers and creates
 * the presenter with its no-argument constructor. It then sets the base-presenter lifecycle and
 * context fields, and finally the presenter's own service field. The field writes reuse the
 * matching members injector's static method, so both paths assign that field the same way.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PawHistoryPresenter_Factory implements Factory<PawHistoryPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  /**
   * Providers are only stored here; none is queried until get() runs.
   */
  public PawHistoryPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public PawHistoryPresenter get() {
    // The constructor runs before any field is assigned, so it can't rely on these dependencies.
    PawHistoryPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Each get() asks every provider once, so whether presenters share one service depends on that
    // provider's binding.
    PawHistoryPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static PawHistoryPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new PawHistoryPresenter_Factory(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Returns a bare presenter with no fields injected; a caller using it directly must inject
   * before use.
   */
  public static PawHistoryPresenter newInstance() {
    return new PawHistoryPresenter();
  }
}
