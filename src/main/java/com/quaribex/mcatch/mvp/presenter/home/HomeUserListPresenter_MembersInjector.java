/*
 * Fills the injectable fields of a HomeUserListPresenter that already exists, using four
 * javax.inject Providers stored when this injector is built. injectMembers first writes the two
 * base presenter fields, the lifecycle provider and the Context, through
 * BasePresenter_MembersInjector. It then writes the home and me service fields through the two
 * static setters below. Each injectMembers call asks every Provider for a value again, so the
 * Provider bindings decide whether the presenter gets shared objects or new ones.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeUserListPresenter_MembersInjector implements MembersInjector<HomeUserListPresenter> {
  /**
   * Supplies the lifecycle object for the base presenter fields, and is read once per
   * injectMembers call.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomeUserListPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Only wraps the four Providers and calls none of them, so no dependency is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<HomeUserListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomeUserListPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceImplProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(HomeUserListPresenter instance) {
    // Base presenter fields are written before the subclass service fields. If any get() throws,
    // the fields after it stay unset.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Calling injectMembers again on the same presenter replaces all four fields with newly
    // fetched values.
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * Assigns the field directly, so HomeUserListPresenter.homeServiceImpl must be visible in this
   * package. The annotation names that exact field as the target.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeUserListPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(HomeUserListPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }

  /**
   * Stores whatever value it is given, null included, with no check.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeUserListPresenter.meServiceImpl")
  public static void injectMeServiceImpl(HomeUserListPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
