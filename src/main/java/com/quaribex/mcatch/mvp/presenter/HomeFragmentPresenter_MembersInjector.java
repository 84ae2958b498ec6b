/*
 * Fills the injectable fields of a HomeFragmentPresenter that already exists. injectMembers
 * resolves four providers, writes the lifecycle provider and context through
 * BasePresenter_MembersInjector, and then writes the home and me service fields through this
 * class's static setters. HomeFragmentPresenter_Factory calls the same static setters, so building
 * a presenter and injecting one write identical fields.
 */
package com.quaribex.mcatch.mvp.presenter;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeFragmentPresenter_MembersInjector implements MembersInjector<HomeFragmentPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomeFragmentPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  public static MembersInjector<HomeFragmentPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomeFragmentPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceImplProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(HomeFragmentPresenter instance) {
    // Each call resolves every provider again, so injecting the same presenter twice replaces all
    // four fields with values from new get() calls.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The setter assigns the field directly, so HomeFragmentPresenter.homeServiceImpl must stay
   * non-private and visible within this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.HomeFragmentPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(HomeFragmentPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    // Plain write with no null check: passing null leaves the field null.
    instance.homeServiceImpl = homeServiceImpl;
  }

  /**
   * Same direct-access rule as above, for the meServiceImpl field.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.HomeFragmentPresenter.meServiceImpl")
  public static void injectMeServiceImpl(HomeFragmentPresenter instance,
      MeServiceImpl meServiceImpl) {
    // No null check here either; the value is stored exactly as given.
    instance.meServiceImpl = meServiceImpl;
  }
}
