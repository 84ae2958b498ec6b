/*
 * Fills the injectable fields of an already constructed MyAdsPresenter from three Provider objects
 * held since construction. injectMembers first sets the lifecycle provider and the context through
 * BasePresenter_MembersInjector, then sets meServiceImpl through this class's own static helper.
 * Base-presenter values are therefore in place before the presenter's own service field is
 * written.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyAdsPresenter_MembersInjector implements MembersInjector<MyAdsPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyAdsPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Stores the providers without calling get on any of them, so no dependency is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<MyAdsPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyAdsPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(MyAdsPresenter instance) {
    // Each injectMembers call calls get once on each of the three providers. Injecting two
    // presenters therefore makes six get calls, and whether they share objects depends on how each
    // provider is bound.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument is stored as is. The field
   * must stay visible from this package, and the annotation names the exact field this method
   * writes.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MyAdsPresenter.meServiceImpl")
  public static void injectMeServiceImpl(MyAdsPresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
