/*
 * Injects the lifecycle provider, Context and user service into a LoginPresenter that already
 * exists, using Providers supplied at construction. The two base presenter fields go first through
 * BasePresenter_MembersInjector, followed by the user service through the static setter below.
 * LoginPresenter_Factory calls the same setter after constructing a presenter, so a field change
 * only needs to be made in one place.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public LoginPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  /**
   * Only captures the Providers; calling create resolves no dependency.
   */
  public static MembersInjector<LoginPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new LoginPresenter_MembersInjector(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // If this get() throws, none of the later fields are written.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Calling injectMembers again overwrites this field with a freshly fetched service.
    injectUserServiceImpl(instance, userServiceImplProvider.get());
  }

  /**
   * Assigns LoginPresenter.userServiceImpl directly, so that field must be visible in this
   * package. The annotation names it, and a null argument is stored unchanged.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.login.LoginPresenter.userServiceImpl")
  public static void injectUserServiceImpl(LoginPresenter instance,
      UserServiceImpl userServiceImpl) {
    instance.userServiceImpl = userServiceImpl;
  }
}
