/*
 * Builds MyVipCenterPresenter objects. get() makes the presenter with its no-argument constructor,
 * then sets the base lifecycle provider and context fields and the me service field from three
 * providers. The providers are resolved on every get(), so no dependency is kept by the factory.
 */
package com.quaribex.mcatch.mvp.presenter;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyVipCenterPresenter_Factory implements Factory<MyVipCenterPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyVipCenterPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public MyVipCenterPresenter get() {
    // The presenter is created empty, and its fields stay unset until the three setters below have
    // run.
    MyVipCenterPresenter instance = newInstance();
    // The base fields are written before the subclass's service field, in the same order
    // MyVipCenterPresenter_MembersInjector uses.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MyVipCenterPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static MyVipCenterPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyVipCenterPresenter_Factory(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Gives an uninjected presenter. Callers must inject it themselves before using it.
   */
  public static MyVipCenterPresenter newInstance() {
    return new MyVipCenterPresenter();
  }
}
