/*
 * Injects dependencies into a MyChangeEmailPresenter that already exists. injectMembers pulls one
 * value from each of the three stored providers: first the lifecycle provider and context, written
 * through BasePresenter_MembersInjector, then meServiceImpl, written by the static helper.
 * MyChangeEmailPresenter_Factory calls that same static helper after constructing its own
 * instance. Both paths therefore share one rule for writing the field.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyChangeEmailPresenter_MembersInjector implements MembersInjector<MyChangeEmailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyChangeEmailPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Static construction route that only stores the providers; nothing is fetched from them here.
   */
  public static MembersInjector<MyChangeEmailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyChangeEmailPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(MyChangeEmailPresenter instance) {
    // Base-presenter values are set before the subclass service, and each provider is asked once
    // per call.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * Plain field assignment with no null check, shared by injectMembers and the factory's get. The
   * annotation names the field it writes, so that field must stay accessible from this package
   * under that name.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MyChangeEmailPresenter.meServiceImpl")
  public static void injectMeServiceImpl(MyChangeEmailPresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
