/*
 * Builds a ready MyChangeEmailPresenter when get is called. It creates the presenter with the
 * no-argument constructor, then fills the same three fields that
 * MyChangeEmailPresenter_MembersInjector fills, in the same order. The lifecycle provider and
 * context go through BasePresenter_MembersInjector, and meServiceImpl goes through the injector's
 * static method. Adding or renaming an injected field therefore means changing both classes.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyChangeEmailPresenter_Factory implements Factory<MyChangeEmailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyChangeEmailPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public MyChangeEmailPresenter get() {
    // Every get call returns a fresh presenter and makes exactly one get call on each of the three
    // providers.
    MyChangeEmailPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MyChangeEmailPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Keeps the providers unresolved until get is called.
   */
  public static MyChangeEmailPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyChangeEmailPresenter_Factory(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Runs the constructor alone and sets none of the injected fields, so a caller that uses it
   * directly has to inject them itself.
   */
  public static MyChangeEmailPresenter newInstance() {
    return new MyChangeEmailPresenter();
  }
}
