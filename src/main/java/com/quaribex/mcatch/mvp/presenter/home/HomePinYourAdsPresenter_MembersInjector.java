/*
 * Injects dependencies into a HomePinYourAdsPresenter created elsewhere. injectMembers sets the
 * base presenter's lifecycle provider and context, then the AdsServiceImpl and MeServiceImpl
 * fields, asking each provider for a value at that moment. Its two static setters are shared with
 * HomePinYourAdsPresenter_Factory.get(), so both paths fill the same fields in the same order. The
 * setters assign the fields directly, so those fields must be accessible from this package.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomePinYourAdsPresenter_MembersInjector implements MembersInjector<HomePinYourAdsPresenter> {
  /**
   * Mirrors the factory's providers; none is consulted until injectMembers runs.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomePinYourAdsPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  public static MembersInjector<HomePinYourAdsPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomePinYourAdsPresenter_MembersInjector(lifecycleProvider, contextProvider, adsServiceImplProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(HomePinYourAdsPresenter instance) {
    // Order matters only in that base fields come first, matching superclass-first member
    // injection; repeating the call replaces every field, and a null from a provider is stored
    // without a check.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The annotation names the field written; the factory calls this setter directly rather than
   * through injectMembers.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomePinYourAdsPresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(HomePinYourAdsPresenter instance,
      AdsServiceImpl adsServiceImpl) {
    instance.adsServiceImpl = adsServiceImpl;
  }

  /**
   * A bare assignment, so calling it alone swaps only this field and leaves the other three as
   * they were.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomePinYourAdsPresenter.meServiceImpl")
  public static void injectMeServiceImpl(HomePinYourAdsPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
