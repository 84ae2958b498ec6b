/*
 * Creates a new ForgetPwdPresenter on each get() call and wires it before handing it out.
 * Construction uses the no-argument constructor. The base lifecycle provider and Context are
 * injected next, and then the user service through ForgetPwdPresenter_MembersInjector's static
 * setter, with a fresh get() on each Provider every time.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPwdPresenter_Factory implements Factory<ForgetPwdPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public ForgetPwdPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public ForgetPwdPresenter get() {
    // Fields are set only after construction, so they are still empty inside ForgetPwdPresenter's
    // constructor.
    ForgetPwdPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Delegates to the members injector's static setter, keeping the factory and the injector
    // consistent for this field.
    ForgetPwdPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  /**
   * Only wraps the three Providers; resolution is deferred to get().
   */
  public static ForgetPwdPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new ForgetPwdPresenter_Factory(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  /**
   * Returns an uninjected presenter; all three fields stay unset unless the caller fills them.
   */
  public static ForgetPwdPresenter newInstance() {
    return new ForgetPwdPresenter();
  }
}
