/*
 * Produces a fully wired HomeFilterPresenter on request. get() builds a bare presenter through
 * newInstance, then sets the lifecycle provider and context held by the base presenter, and last
 * the HomeServiceImpl and UserServiceImpl fields through the static setters of
 * HomeFilterPresenter_MembersInjector. The four dependencies are stored as providers, so none is
 * looked up until get() runs.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFilterPresenter_Factory implements Factory<HomeFilterPresenter> {
  /**
   * Keeping Provider objects rather than values defers every lookup to each get() call; whether
   * two calls receive the same object is decided by the provider passed in, not here.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public HomeFilterPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public HomeFilterPresenter get() {
    // Base-class fields are filled before the subclass's own fields, following the
    // superclass-first order that javax.inject sets for member injection.
    HomeFilterPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HomeFilterPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    HomeFilterPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  /**
   * Only forwards to the constructor, so the two ways of building the factory give the same
   * result.
   */
  public static HomeFilterPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new HomeFilterPresenter_Factory(lifecycleProvider, contextProvider, homeServiceImplProvider, userServiceImplProvider);
  }

  /**
   * The presenter returned here has none of the four fields set; they hold null until something
   * assigns them.
   */
  public static HomeFilterPresenter newInstance() {
    return new HomeFilterPresenter();
  }
}
