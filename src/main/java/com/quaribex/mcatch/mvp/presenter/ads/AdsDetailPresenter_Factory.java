/*
 * Produces a fully wired AdsDetailPresenter each time Dagger asks for one. The six providers
 * stored at construction are read once per get() call, and their values are written into a newly
 * built presenter through static setters. The lifecycle provider and context go in first through
 * BasePresenter_MembersInjector, then the ads, chat, me and home services through
 * AdsDetailPresenter_MembersInjector. Each call returns a different presenter; whether the
 * services inside are shared between presenters depends on how their providers are bound.
 */
package com.quaribex.mcatch.mvp.presenter.ads;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsDetailPresenter_Factory implements Factory<AdsDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  /**
   * The providers are only stored here and not read, so a null provider shows up as a
   * NullPointerException on the first get(), not at construction.
   */
  public AdsDetailPresenter_Factory(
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

  @Override
  public AdsDetailPresenter get() {
    // The presenter comes from its no-argument constructor, so every injected field is still null
    // until the setter calls below finish, and that constructor cannot use any of them.
    AdsDetailPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Service fields are set through the static setters of the members injector, so any change to
    // the presenter's injected fields has to be made to this list and to injectMembers there
    // together.
    AdsDetailPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    AdsDetailPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    AdsDetailPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    AdsDetailPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    return instance;
  }

  public static AdsDetailPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    // Static form of the constructor, with the same parameter order, so callers can obtain the
    // factory without naming the constructor.
    return new AdsDetailPresenter_Factory(lifecycleProvider, contextProvider, adsServiceImplProvider, chatServiceImplProvider, meServiceImplProvider, homeServiceImplProvider);
  }

  public static AdsDetailPresenter newInstance() {
    return new AdsDetailPresenter();
  }
}
