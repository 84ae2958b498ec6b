/*
 * Creates SettingNotificationPresenter instances with their dependencies filled in. A presenter is
 * made with the no-argument constructor. The lifecycle and context providers then feed the
 * base-presenter fields, and the service provider feeds the presenter's own field. The service
 * write delegates to the members injector's static setter, keeping this path identical to
 * injecting an already built presenter.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingNotificationPresenter_Factory implements Factory<SettingNotificationPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  /**
   * Holding the providers costs nothing; each is queried only inside get().
   */
  public SettingNotificationPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public SettingNotificationPresenter get() {
    // Nothing is injected during construction, so the presenter's constructor can't use these
    // fields.
    SettingNotificationPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // One provider call per field per get(); whether two presenters share a service is up to that
    // provider's binding.
    SettingNotificationPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static SettingNotificationPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new SettingNotificationPresenter_Factory(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * The presenter returned here has no fields set yet and needs injection before it is used.
   */
  public static SettingNotificationPresenter newInstance() {
    return new SettingNotificationPresenter();
  }
}
