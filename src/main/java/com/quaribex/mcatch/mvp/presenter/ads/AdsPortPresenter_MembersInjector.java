/*
 * Sets the three injected fields of an existing AdsPortPresenter. injectMembers reads each stored
 * provider once, sets the lifecycle provider and context on the base class, then the ads service
 * through the setter below. AdsPortPresenter_Factory uses that same setter.
 */
package com.quaribex.mcatch.mvp.presenter.ads;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AdsPortPresenter_MembersInjector implements MembersInjector<AdsPortPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  /**
   * The providers are not read here; resolving them waits until injectMembers is called.
   */
  public AdsPortPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  public static MembersInjector<AdsPortPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new AdsPortPresenter_MembersInjector(lifecycleProvider, contextProvider, adsServiceImplProvider);
  }

  @Override
  public void injectMembers(AdsPortPresenter instance) {
    // Base-class fields are set before adsServiceImpl, the same order the factory uses; running
    // this again overwrites all three fields.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
  }

  /**
   * The annotation names the field this setter writes. The direct assignment needs adsServiceImpl
   * to be non-private and AdsPortPresenter to stay in this package, and a null argument is stored
   * as is.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsPortPresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(AdsPortPresenter instance,
      AdsServiceImpl adsServiceImpl) {
    instance.adsServiceImpl = adsServiceImpl;
  }
}
