/*
 * Sets the injectable fields of an existing MyVipCenterPresenter. injectMembers resolves three
 * providers, writes the lifecycle provider and context through BasePresenter_MembersInjector, and
 * then writes the me service field through this class's static setter.
 * MyVipCenterPresenter_Factory uses the same static setter, so both paths fill the same fields.
 */
package com.quaribex.mcatch.mvp.presenter;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyVipCenterPresenter_MembersInjector implements MembersInjector<MyVipCenterPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyVipCenterPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  public static MembersInjector<MyVipCenterPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyVipCenterPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(MyVipCenterPresenter instance) {
    // Providers are queried on every call, so repeated injection overwrites the fields with newly
    // resolved values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The assignment below reaches the field directly, so MyVipCenterPresenter.meServiceImpl has to
   * stay accessible from this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.MyVipCenterPresenter.meServiceImpl")
  public static void injectMeServiceImpl(MyVipCenterPresenter instance,
      MeServiceImpl meServiceImpl) {
    // No null check: a null argument is stored as null.
    instance.meServiceImpl = meServiceImpl;
  }
}
