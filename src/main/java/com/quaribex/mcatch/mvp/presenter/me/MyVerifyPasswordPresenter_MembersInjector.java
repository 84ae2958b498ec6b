/*
 * Fills the injectable fields of an already built MyVerifyPasswordPresenter. injectMembers takes
 * one value from each of three providers in a fixed order: the lifecycle provider and context
 * through BasePresenter_MembersInjector, then meServiceImpl through the static helper.
 * MyVerifyPasswordPresenter_Factory calls that helper too after constructing an instance. The
 * field is therefore written the same way whichever route produced the presenter.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyVerifyPasswordPresenter_MembersInjector implements MembersInjector<MyVerifyPasswordPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyVerifyPasswordPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Stores the three providers without resolving them; injectMembers performs the lookups.
   */
  public static MembersInjector<MyVerifyPasswordPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyVerifyPasswordPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(MyVerifyPasswordPresenter instance) {
    // Each injection makes three get calls, with the base-presenter values set before the
    // presenter's own service.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * Direct field write with no null check, shared with the factory. The annotation names the
   * target field, which must stay visible from this package under that name.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MyVerifyPasswordPresenter.meServiceImpl")
  public static void injectMeServiceImpl(MyVerifyPasswordPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
