/*
 * Builds a fully injected MyPawPresenter, which, unlike the other presenters in this package,
 * needs both a MeServiceImpl and an AdsServiceImpl. get constructs the presenter with no arguments
 * and sets the lifecycle provider and context through BasePresenter_MembersInjector. It then sets
 * meServiceImpl and adsServiceImpl through MyPawPresenter_MembersInjector's static methods, in
 * that order. The sequence matches that injector's injectMembers, so a field change needs edits in
 * both classes.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPawPresenter_Factory implements Factory<MyPawPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  /**
   * The extra provider that makes this factory take four arguments instead of three.
   */
  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public MyPawPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  @Override
  public MyPawPresenter get() {
    // Each get call makes a new presenter and calls get once on each of the four providers, so two
    // calls make eight provider lookups.
    MyPawPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MyPawPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    MyPawPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    return instance;
  }

  /**
   * The parameter order (lifecycle, context, me service, ads service) must match the
   * constructor's, because all four are Provider types that differ only in their type argument.
   */
  public static MyPawPresenter_Factory create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new MyPawPresenter_Factory(lifecycleProvider, contextProvider, meServiceImplProvider, adsServiceImplProvider);
  }

  /**
   * Bare construction with neither service nor base field set; callers using it directly must
   * inject them.
   */
  public static MyPawPresenter newInstance() {
    return new MyPawPresenter();
  }
}
