/*
 * Fills the injectable fields of a ChatRoomPresenter that already exists, where the factory also
 * constructs one. On every call, injectMembers reads one value from each of the five stored
 * providers and writes them in a fixed order. The lifecycle provider and context go in first
 * through BasePresenter_MembersInjector, then the chat, me and home services through this class's
 * static setters. ChatRoomPresenter_Factory calls the same static setters, so each field write is
 * defined in just one place.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatRoomPresenter_MembersInjector implements MembersInjector<ChatRoomPresenter> {
  /**
   * The five providers match the five fields injectMembers fills, one each, and are only read,
   * never replaced, after construction.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  public ChatRoomPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
  }

  public static MembersInjector<ChatRoomPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new ChatRoomPresenter_MembersInjector(lifecycleProvider, contextProvider, chatServiceImplProvider, meServiceImplProvider, homeServiceImplProvider);
  }

  /**
   * Calling this twice on the same presenter overwrites every field with whatever the providers
   * return the second time. Nothing checks whether a field was already set.
   */
  @Override
  public void injectMembers(ChatRoomPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
  }

  /**
   * Assigns the field directly, so ChatRoomPresenter.chatServiceImpl has to stay non-private and
   * reachable from this package. The annotation names that field by its fully qualified path. A
   * null instance throws NullPointerException on the assignment, while a null service is stored as
   * is without any check.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatRoomPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(ChatRoomPresenter instance,
      ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }

  /**
   * Same direct field write as injectChatServiceImpl, here for meServiceImpl, with the same access
   * and null behaviour.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatRoomPresenter.meServiceImpl")
  public static void injectMeServiceImpl(ChatRoomPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }

  /**
   * Same direct field write, for homeServiceImpl; it is the last field injectMembers sets.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatRoomPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(ChatRoomPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }
}
