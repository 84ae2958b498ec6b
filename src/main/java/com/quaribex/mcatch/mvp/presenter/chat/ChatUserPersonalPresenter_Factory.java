/*
 * Builds fully wired ChatUserPersonalPresenter objects. get() makes a bare presenter through
 * newInstance() and then fills six fields, each from its own stored Provider. The lifecycle
 * provider and context are written through BasePresenter_MembersInjector. The me, home, chat and
 * ads services are written through ChatUserPersonalPresenter_MembersInjector's static setters.
 * Adding or removing an injected field on the presenter means changing the constructor, create,
 * get and the members injector together.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatUserPersonalPresenter_Factory implements Factory<ChatUserPersonalPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public ChatUserPersonalPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  @Override
  public ChatUserPersonalPresenter get() {
    // A new presenter is built on every call, and each of the six providers is queried again, once
    // per call.
    ChatUserPersonalPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Each service comes from its own provider and lands in its own field, so the four service
    // writes do not depend on one another's values.
    ChatUserPersonalPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    ChatUserPersonalPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    ChatUserPersonalPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    ChatUserPersonalPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImplProvider.get());
    return instance;
  }

  /**
   * Takes the providers in the same order as the constructor: lifecycle, context, me, home, chat,
   * ads. Every parameter has a distinct Provider type, so passing two of them in swapped positions
   * fails to compile rather than wiring the wrong service.
   */
  public static ChatUserPersonalPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new ChatUserPersonalPresenter_Factory(lifecycleProvider, contextProvider, meServiceImplProvider, homeServiceImplProvider, chatServiceImplProvider, adsServiceImplProvider);
  }

  /**
   * Returns a presenter with none of the six fields set; it is only usable after the members
   * injector or get() has filled them.
   */
  public static ChatUserPersonalPresenter newInstance() {
    return new ChatUserPersonalPresenter();
  }
}
