/*
 * Fills the injected fields of an AdsDetailPresenter that already exists, rather than creating
 * one, for Dagger's members-injection path. injectMembers reads each of the six stored providers
 * once and hands the values to static setters. The lifecycle provider and context go through
 * BasePresenter_MembersInjector, and the four services go through the setters declared below.
 * AdsDetailPresenter_Factory calls the same static setters, so each field is assigned in exactly
 * one place for both ways of building the presenter.
 */
package com.quaribex.mcatch.mvp.presenter.ads;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AdsDetailPresenter_MembersInjector implements MembersInjector<AdsDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  /**
   * Nothing is resolved here; providers are read only when injectMembers runs, so a null provider
   * fails there and not in this constructor.
   */
  public AdsDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
  }

  /**
   * Returns the injector typed as Dagger's MembersInjector interface, so callers depend only on
   * injectMembers and not on this class.
   */
  public static MembersInjector<AdsDetailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new AdsDetailPresenter_MembersInjector(lifecycleProvider, contextProvider, adsServiceImplProvider, chatServiceImplProvider, meServiceImplProvider, homeServiceImplProvider);
  }

  @Override
  public void injectMembers(AdsDetailPresenter instance) {
    // Base-class fields are written before the subclass's service fields, the same order
    // AdsDetailPresenter_Factory.get uses.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Running injectMembers again on the same presenter reads every provider again and overwrites
    // all six fields with whatever they now return.
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes. The direct assignment
   * compiles only while that field is not private and AdsDetailPresenter stays in this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(AdsDetailPresenter instance,
      AdsServiceImpl adsServiceImpl) {
    instance.adsServiceImpl = adsServiceImpl;
  }

  /**
   * No check is made on the value, so passing null simply leaves chatServiceImpl empty.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(AdsDetailPresenter instance,
      ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter.meServiceImpl")
  public static void injectMeServiceImpl(AdsDetailPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(AdsDetailPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }
}
