/*
 * Produces a fully wired AdsListPresenter on each get() call. A fresh presenter is made with its
 * no-argument constructor, then each of the six stored providers is read once. The lifecycle
 * provider and context are set through BasePresenter_MembersInjector, and the ads, home, me and
 * chat services are set through the static setters of AdsListPresenter_MembersInjector. Every call
 * gives a new presenter, while the sharing of the services inside depends on how their providers
 * are bound.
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

public final class AdsListPresenter_Factory implements Factory<AdsListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  /**
   * The order of the last three parameters is home, me, chat, unlike AdsDetailPresenter_Factory.
   * Each Provider has a different type argument, so a mixed-up argument list fails to compile
   * instead of wiring the wrong service.
   */
  public AdsListPresenter_Factory(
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

  @Override
  public AdsListPresenter get() {
    // The injected fields are null until the setter calls below complete, so the presenter's
    // constructor cannot rely on any of them.
    AdsListPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Reusing the members injector's static setters keeps every field assignment in one place, so
    // a field added to or removed from the presenter must be reflected here and in injectMembers.
    AdsListPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    AdsListPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    AdsListPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    AdsListPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    return instance;
  }

  public static AdsListPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new AdsListPresenter_Factory(lifecycleProvider, contextProvider, adsServiceImplProvider, homeServiceImplProvider, meServiceImplProvider, chatServiceImplProvider);
  }

  /**
   * Public and static, so other code can create a bare presenter with none of its six fields set.
   */
  public static AdsListPresenter newInstance() {
    return new AdsListPresenter();
  }
}
