/*
 * Returns a MyVerifyPasswordPresenter with its fields already filled on each get call. It
 * constructs the presenter with no arguments, then assigns the lifecycle provider and context
 * through BasePresenter_MembersInjector and meServiceImpl through
 * MyVerifyPasswordPresenter_MembersInjector's static method. These steps repeat that injector's
 * injectMembers in the same order. A field added to or renamed in the presenter needs matching
 * changes in both classes.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyVerifyPasswordPresenter_Factory implements Factory<MyVerifyPasswordPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyVerifyPasswordPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public MyVerifyPasswordPresenter get() {
    // A fresh presenter per call; each of the three providers is asked exactly once before it is
    // returned.
    MyVerifyPasswordPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MyVerifyPasswordPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Holds the providers unresolved; nothing is fetched until get runs.
   */
  public static MyVerifyPasswordPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyVerifyPasswordPresenter_Factory(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Runs only the constructor and leaves every injected field unset, so direct callers must inject
   * them before use.
   */
  public static MyVerifyPasswordPresenter newInstance() {
    return new MyVerifyPasswordPresenter();
  }
}
