/*
 * Injects dependencies into an AdsListPresenter that has already been constructed, instead of
 * building a new one. Each of the six providers passed to the constructor is read once per
 * injectMembers call. The lifecycle provider and context reach the base class through
 * BasePresenter_MembersInjector, and the ads, home, me and chat services go through the static
 * setters below. AdsListPresenter_Factory uses those same setters, so the field assignments live
 * only here for both creation paths.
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

public final class AdsListPresenter_MembersInjector implements MembersInjector<AdsListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  /**
   * Only stores the providers; a null provider is not detected until injectMembers calls get() on
   * it.
   */
  public AdsListPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
  }

  /**
   * Hands back the interface type, so callers see only injectMembers and not the static setters.
   */
  public static MembersInjector<AdsListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new AdsListPresenter_MembersInjector(lifecycleProvider, contextProvider, adsServiceImplProvider, homeServiceImplProvider, meServiceImplProvider, chatServiceImplProvider);
  }

  @Override
  public void injectMembers(AdsListPresenter instance) {
    // Base-class fields come first, then the service fields, in the same order as
    // AdsListPresenter_Factory.get.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // A second injectMembers call on the same presenter reads all providers again and replaces
    // every field with the new values.
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
  }

  /**
   * The annotation records the exact field written below. The plain assignment works only while
   * adsServiceImpl is not private and AdsListPresenter is in this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(AdsListPresenter instance,
      AdsServiceImpl adsServiceImpl) {
    instance.adsServiceImpl = adsServiceImpl;
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(AdsListPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    // The value is not checked, so a null argument leaves homeServiceImpl null.
    instance.homeServiceImpl = homeServiceImpl;
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter.meServiceImpl")
  public static void injectMeServiceImpl(AdsListPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }

  /**
   * Same pattern for the chat service; it is set last in both injectMembers and the factory.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(AdsListPresenter instance,
      ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }
}
