/*
 * Fills the six injectable fields of an existing ChatUserPersonalPresenter from stored providers.
 * injectMembers first sets the two base-class fields, the lifecycle provider and context, through
 * BasePresenter_MembersInjector. It then sets the me, home, chat and ads services through this
 * class's static setters, reading each provider once per call. ChatUserPersonalPresenter_Factory
 * calls the same static setters after constructing a presenter, so both paths produce the same
 * field values for the same providers.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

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

public final class ChatUserPersonalPresenter_MembersInjector implements MembersInjector<ChatUserPersonalPresenter> {
  /**
   * One provider per injected field; each is read only inside injectMembers and nothing it returns
   * is cached here.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public ChatUserPersonalPresenter_MembersInjector(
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

  public static MembersInjector<ChatUserPersonalPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    // Returns the injector typed as the MembersInjector interface, holding the six providers in
    // the order given: lifecycle, context, me, home, chat, ads.
    return new ChatUserPersonalPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider, homeServiceImplProvider, chatServiceImplProvider, adsServiceImplProvider);
  }

  /**
   * Every call overwrites all six fields with fresh provider results, even on a presenter that was
   * already injected; nothing here checks for earlier values.
   */
  @Override
  public void injectMembers(ChatUserPersonalPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
  }

  /**
   * Assigns the field directly, so ChatUserPersonalPresenter.meServiceImpl must remain non-private
   * and reachable from this package. The annotation records the target field's fully qualified
   * path. A null instance throws NullPointerException at the assignment, and a null service value
   * is stored unchecked.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter.meServiceImpl")
  public static void injectMeServiceImpl(ChatUserPersonalPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }

  /**
   * Same direct write as injectMeServiceImpl, for homeServiceImpl, with the same access and null
   * behaviour.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(ChatUserPersonalPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }

  /**
   * Same direct write, for chatServiceImpl.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(ChatUserPersonalPresenter instance,
      ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }

  /**
   * Same direct write, for adsServiceImpl. This field is only injected on this presenter, not on
   * ChatRoomPresenter.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(ChatUserPersonalPresenter instance,
      AdsServiceImpl adsServiceImpl) {
    instance.adsServiceImpl = adsServiceImpl;
  }
}
