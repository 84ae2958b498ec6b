/*
 * Creates a MySettingPresenter and fills its injectable fields each time get is called. After
 * running the no-argument constructor, it sets the lifecycle provider and context through
 * BasePresenter_MembersInjector, then meServiceImpl through MySettingPresenter_MembersInjector's
 * static method. The order and set of fields match that injector's injectMembers, so the two must
 * be kept in step.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySettingPresenter_Factory implements Factory<MySettingPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MySettingPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public MySettingPresenter get() {
    // Always a new instance, with one get call on each of the three providers per call.
    MySettingPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MySettingPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Keeps the providers without fetching from them; resolution waits for get.
   */
  public static MySettingPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MySettingPresenter_Factory(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Constructs the presenter only; none of the injected fields are set, so direct callers must
   * inject them.
   */
  public static MySettingPresenter newInstance() {
    return new MySettingPresenter();
  }
}
