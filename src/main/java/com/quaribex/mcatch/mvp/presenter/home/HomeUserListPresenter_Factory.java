/*
 * Produces a wired HomeUserListPresenter on each get() call. The bare presenter from newInstance
 * first receives the base presenter's lifecycle provider and context, then the HomeServiceImpl and
 * MeServiceImpl fields through the static setters of HomeUserListPresenter_MembersInjector. The
 * factory stores four providers and resolves them only inside get().
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUserListPresenter_Factory implements Factory<HomeUserListPresenter> {
  /**
   * Providers rather than values, so every get() call asks again and the provider decides whether
   * the result is shared.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomeUserListPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public HomeUserListPresenter get() {
    // A new presenter each call; two get() results are distinct objects.
    HomeUserListPresenter instance = newInstance();
    // Base fields are set before subclass fields, following the superclass-first order of
    // javax.inject member injection.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HomeUserListPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    HomeUserListPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Forwards to the constructor with no added behaviour.
   */
  public static HomeUserListPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomeUserListPresenter_Factory(lifecycleProvider, contextProvider, homeServiceImplProvider, meServiceImplProvider);
  }

  /**
   * The presenter comes back with all four injected fields null; get() is the path that fills
   * them.
   */
  public static HomeUserListPresenter newInstance() {
    return new HomeUserListPresenter();
  }
}
