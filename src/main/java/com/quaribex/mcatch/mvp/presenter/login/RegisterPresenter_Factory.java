/*
 * Creates and wires a new RegisterPresenter on each get() call. The presenter is constructed with
 * no arguments. The base presenter lifecycle provider and Context are then injected, and the user
 * service is set through RegisterPresenter_MembersInjector's static setter. Every Provider is
 * queried afresh each time, so their bindings decide whether the presenters share these
 * dependencies.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public RegisterPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public RegisterPresenter get() {
    // The presenter is built before anything is injected, so RegisterPresenter's constructor
    // cannot use the three fields.
    RegisterPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Uses the members injector's setter so the factory and the injector write this field the same
    // way.
    RegisterPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  /**
   * Stores the Providers only; each is first called when get() runs.
   */
  public static RegisterPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new RegisterPresenter_Factory(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  /**
   * Returns a presenter without injection; callers using it directly must set all three fields.
   */
  public static RegisterPresenter newInstance() {
    return new RegisterPresenter();
  }
}
