/*
 * Produces a ChatPresenter for Dagger on each get() call. It builds a bare instance through
 * newInstance(). It then sets four dependencies, each pulled fresh from its Provider: the base
 * presenter's lifecycle provider and context through BasePresenter_MembersInjector, and the chat
 * and me service fields through ChatPresenter_MembersInjector's static setters. Because the
 * factory and the members injector share those setters, the two service fields are assigned by the
 * same code on both paths.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  /**
   * All four providers are stored unresolved. Each get() asks them again, so sharing of service
   * objects between presenters depends on how the providers were bound.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public ChatPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public ChatPresenter get() {
    // The new presenter has none of the four injected fields until the following calls complete.
    ChatPresenter instance = newInstance();
    // Superclass fields are set before the chat and me services, following the class hierarchy
    // from superclass to subclass.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ChatPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    ChatPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Static shortcut returning the same factory the constructor builds, with the providers in
   * identical order.
   */
  public static ChatPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new ChatPresenter_Factory(lifecycleProvider, contextProvider, chatServiceImplProvider, meServiceImplProvider);
  }

  /**
   * Runs only the no-argument constructor. Without get() or a members injector, none of the four
   * dependencies are set by this code.
   */
  public static ChatPresenter newInstance() {
    return new ChatPresenter();
  }
}
