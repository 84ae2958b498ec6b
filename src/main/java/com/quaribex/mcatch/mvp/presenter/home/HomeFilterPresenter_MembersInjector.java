/*
 * Fills the injected fields of a HomeFilterPresenter that already exists, instead of creating one.
 * injectMembers writes the base presenter's lifecycle provider and context first, then the
 * HomeServiceImpl and UserServiceImpl fields. The two static setters are also called by
 * HomeFilterPresenter_Factory.get(), so the factory path and this path write the same fields in
 * the same order. Each setter assigns the field directly, which needs those fields to be reachable
 * from this package.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeFilterPresenter_MembersInjector implements MembersInjector<HomeFilterPresenter> {
  /**
   * The same four providers the factory takes; each is asked for a value on every injectMembers
   * call.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public HomeFilterPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  public static MembersInjector<HomeFilterPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new HomeFilterPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceImplProvider, userServiceImplProvider);
  }

  @Override
  public void injectMembers(HomeFilterPresenter instance) {
    // Calling this again on the same presenter overwrites all four fields with fresh provider
    // results, and no null check is made, so a null from a provider is stored as is.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    injectUserServiceImpl(instance, userServiceImplProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes; the factory calls this method
   * directly without going through injectMembers.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeFilterPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(HomeFilterPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }

  /**
   * Like the setter above, a plain assignment with no check; it can be called alone to replace
   * just this one field.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeFilterPresenter.userServiceImpl")
  public static void injectUserServiceImpl(HomeFilterPresenter instance,
      UserServiceImpl userServiceImpl) {
    instance.userServiceImpl = userServiceImpl;
  }
}
