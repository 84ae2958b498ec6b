/*
 * Builds and wires a new ProfilePresenter on each get() call. It constructs the presenter with no
 * arguments, then injects the base lifecycle provider and Context. It then sets the user service
 * through ProfilePresenter_MembersInjector's static setter. Each call fetches again from all three
 * Providers, so whether values are shared depends on how they are bound.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public ProfilePresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public ProfilePresenter get() {
    // The presenter exists before injection, so its constructor sees the injected fields unset.
    ProfilePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Shares the setter with the members injector so the field is written the same way on both
    // paths.
    ProfilePresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  /**
   * Defers every lookup until get() by storing the Providers only.
   */
  public static ProfilePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new ProfilePresenter_Factory(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  /**
   * Construction without injection; direct callers must supply all three fields themselves.
   */
  public static ProfilePresenter newInstance() {
    return new ProfilePresenter();
  }
}
