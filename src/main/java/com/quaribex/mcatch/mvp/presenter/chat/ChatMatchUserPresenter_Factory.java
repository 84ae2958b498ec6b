/*
 * Produces a ChatMatchUserPresenter for Dagger on every get() call. It creates the bare object
 * through newInstance(). It then injects the base presenter's lifecycle provider and context
 * through BasePresenter_MembersInjector, and the chat service through
 * ChatMatchUserPresenter_MembersInjector, each read fresh from its Provider.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatMatchUserPresenter_Factory implements Factory<ChatMatchUserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  /**
   * Only records the providers. Resolution waits for get().
   */
  public ChatMatchUserPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
  }

  @Override
  public ChatMatchUserPresenter get() {
    // Until the next three lines finish, the presenter has none of the dependencies this factory
    // supplies.
    ChatMatchUserPresenter instance = newInstance();
    // Base class fields come first, then the subclass's chat service.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ChatMatchUserPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    return instance;
  }

  /**
   * Static factory equivalent to the constructor, with the providers in the same order.
   */
  public static ChatMatchUserPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new ChatMatchUserPresenter_Factory(lifecycleProvider, contextProvider, chatServiceImplProvider);
  }

  /**
   * Just the no-argument constructor. Injection happens only through get() or a members injector.
   */
  public static ChatMatchUserPresenter newInstance() {
    return new ChatMatchUserPresenter();
  }
}
