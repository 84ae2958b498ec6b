/*
 * Fills the three injected fields of an existing HomeReportReasonPresenter. injectMembers sets the
 * base presenter's lifecycle provider and context, then HomeServiceImpl; the static setter for
 * that last field is also what HomeReportReasonPresenter_Factory.get() calls, so both paths assign
 * it identically.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeReportReasonPresenter_MembersInjector implements MembersInjector<HomeReportReasonPresenter> {
  /**
   * Same providers as the factory; each is asked again on every injectMembers call.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  public HomeReportReasonPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
  }

  public static MembersInjector<HomeReportReasonPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new HomeReportReasonPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceImplProvider);
  }

  @Override
  public void injectMembers(HomeReportReasonPresenter instance) {
    // Running twice overwrites all three fields, and provider results go in without a null check.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
  }

  /**
   * The annotation names the field written; the setter assigns it directly, so the field must be
   * visible from this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeReportReasonPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(HomeReportReasonPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }
}
