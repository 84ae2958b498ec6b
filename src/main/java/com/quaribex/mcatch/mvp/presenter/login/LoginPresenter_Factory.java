/*
 * Produces a new LoginPresenter on every get() call. The presenter is constructed with no
 * arguments. The base presenter lifecycle provider and Context are then injected, and the user
 * service is set last through LoginPresenter_MembersInjector's static setter. Every Provider is
 * queried each time, so sharing of dependencies depends on their bindings.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public LoginPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public LoginPresenter get() {
    // Construction comes before injection, so LoginPresenter's constructor cannot rely on any of
    // the injected fields.
    LoginPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Uses the members injector's setter rather than assigning here, so both code paths write the
    // field the same way.
    LoginPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  /**
   * Holds the Providers only; nothing is resolved at creation time.
   */
  public static LoginPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new LoginPresenter_Factory(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  /**
   * Returns a bare presenter with none of the three fields set.
   */
  public static LoginPresenter newInstance() {
    return new LoginPresenter();
  }
}
