/*
 * Injects four dependencies into an existing MyPawPresenter from providers held since
 * construction. injectMembers first writes the lifecycle provider and context through
 * BasePresenter_MembersInjector. It then writes meServiceImpl and adsServiceImpl through the two
 * static helpers. MyPawPresenter_Factory calls the same two helpers in the same order after
 * constructing an instance. The field-writing rules live in one place for both paths.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyPawPresenter_MembersInjector implements MembersInjector<MyPawPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  /**
   * Fourth provider, supplying the ads service that only this presenter in the package receives.
   */
  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public MyPawPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  /**
   * Stores all four providers without resolving any; the argument order has to line up with the
   * constructor's.
   */
  public static MembersInjector<MyPawPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new MyPawPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider, adsServiceImplProvider);
  }

  @Override
  public void injectMembers(MyPawPresenter instance) {
    // Four get calls per injection, one per provider. Base-presenter values come first, then the
    // me service, then the ads service.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
  }

  /**
   * Assigns meServiceImpl with no null check. The annotation names the target field, which must
   * stay visible from this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MyPawPresenter.meServiceImpl")
  public static void injectMeServiceImpl(MyPawPresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }

  /**
   * Same pattern for adsServiceImpl: a direct write with no null check, also called from the
   * factory's get.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MyPawPresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(MyPawPresenter instance, AdsServiceImpl adsServiceImpl) {
    instance.adsServiceImpl = adsServiceImpl;
  }
}
