/*
 * Fills the injectable fields of a RegisterPresenter that has already been constructed, using
 * three providers. Two of those fields, the lifecycle provider and the context, belong to its base
 * presenter, and the third is the user service declared on RegisterPresenter itself. injectMembers
 * takes one value from each provider per call and passes it to a static setter. Other code can
 * call those static setters on their own with values it already holds.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegisterPresenter_MembersInjector implements MembersInjector<RegisterPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public RegisterPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  public static MembersInjector<RegisterPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new RegisterPresenter_MembersInjector(
        lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    // Base-class members are set before the subclass field, so inherited state is in place before
    // the user service is assigned.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectUserServiceImpl(instance, userServiceImplProvider.get());
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.login.RegisterPresenter.userServiceImpl")
  public static void injectUserServiceImpl(RegisterPresenter instance,
      UserServiceImpl userServiceImpl) {
    // Assigns the field directly, so RegisterPresenter.userServiceImpl must stay visible within
    // this package. Whatever the provider returned is stored as is, with no null check.
    instance.userServiceImpl = userServiceImpl;
  }
}
