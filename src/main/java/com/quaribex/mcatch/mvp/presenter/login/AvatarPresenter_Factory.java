/*
 * Builds a new, fully wired AvatarPresenter each time get() is called. The presenter is created
 * with its no-argument constructor. The base lifecycle provider and Context are then injected,
 * followed by the user service through AvatarPresenter_MembersInjector's static setter, with each
 * Provider queried again on every call.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarPresenter_Factory implements Factory<AvatarPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public AvatarPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public AvatarPresenter get() {
    // The presenter is constructed before any field is set, so AvatarPresenter's constructor sees
    // the three injected fields still empty.
    AvatarPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Reuses the same static setter as the members injector, so both paths write userServiceImpl
    // in the same way.
    AvatarPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  /**
   * Only keeps the Providers; nothing is resolved until get().
   */
  public static AvatarPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new AvatarPresenter_Factory(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  /**
   * Performs construction alone with no injection. A caller that uses it directly must fill the
   * fields itself.
   */
  public static AvatarPresenter newInstance() {
    return new AvatarPresenter();
  }
}
