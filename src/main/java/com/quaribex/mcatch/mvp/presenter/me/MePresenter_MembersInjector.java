/*
 * Fills the members of a MePresenter that already exists: first the base presenter's lifecycle
 * provider and context, then the presenter's own me and ads services. injectMembers takes one
 * value from each of the four stored providers and passes it to a static setter.
 * MePresenter_Factory also uses the two setters declared here after it constructs a presenter
 * itself.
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

public final class MePresenter_MembersInjector implements MembersInjector<MePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public MePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  public static MembersInjector<MePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new MePresenter_MembersInjector(
        lifecycleProvider, contextProvider, meServiceImplProvider, adsServiceImplProvider);
  }

  @Override
  public void injectMembers(MePresenter instance) {
    // Supertype members are set before subtype members. Calling injectMembers twice on the same
    // presenter calls every provider again and overwrites all four fields.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MePresenter.meServiceImpl")
  public static void injectMeServiceImpl(MePresenter instance, MeServiceImpl meServiceImpl) {
    // Direct assignment, so MePresenter.meServiceImpl has to be reachable from this package.
    instance.meServiceImpl = meServiceImpl;
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MePresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(MePresenter instance, AdsServiceImpl adsServiceImpl) {
    // Same direct assignment for the ads service. The value is stored without a null check.
    instance.adsServiceImpl = adsServiceImpl;
  }
}
