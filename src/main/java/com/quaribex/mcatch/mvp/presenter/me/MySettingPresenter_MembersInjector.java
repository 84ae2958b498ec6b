/*
 * Writes injectable fields into an existing MySettingPresenter. injectMembers asks each of its
 * three stored providers once: the lifecycle provider and context go through
 * BasePresenter_MembersInjector, and meServiceImpl goes through the static helper below.
 * MySettingPresenter_Factory uses the same helper after constructing a presenter. Both ways of
 * obtaining a presenter therefore assign the service field identically.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MySettingPresenter_MembersInjector implements MembersInjector<MySettingPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MySettingPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Only records the providers; nothing is resolved until injectMembers is called.
   */
  public static MembersInjector<MySettingPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MySettingPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(MySettingPresenter instance) {
    // Base-presenter values are written before meServiceImpl, with one get call per provider per
    // injection.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * Plain assignment with no null check, used by both injectMembers and the factory. The
   * annotation names the field written, which must remain accessible from this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MySettingPresenter.meServiceImpl")
  public static void injectMeServiceImpl(MySettingPresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
