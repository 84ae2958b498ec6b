/*
 * Produces a ChatGroupDelUserPresenter for Dagger on each get() call. It builds the bare object
 * through newInstance(). It then sets the base presenter's lifecycle provider and context through
 * BasePresenter_MembersInjector, and the chat service through
 * ChatGroupDelUserPresenter_MembersInjector.injectChatServiceImpl, with every value read fresh
 * from its Provider.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatGroupDelUserPresenter_Factory implements Factory<ChatGroupDelUserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  /**
   * Providers are stored without being queried. Resolution is deferred until get().
   */
  public ChatGroupDelUserPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
  }

  @Override
  public ChatGroupDelUserPresenter get() {
    // The object has no injected fields from this class until the following three setters run.
    ChatGroupDelUserPresenter instance = newInstance();
    // Base presenter fields are set before the chat service, following the class hierarchy from
    // superclass to subclass.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ChatGroupDelUserPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor, taking the same three providers in the same order.
   */
  public static ChatGroupDelUserPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new ChatGroupDelUserPresenter_Factory(lifecycleProvider, contextProvider, chatServiceImplProvider);
  }

  /**
   * Only the no-argument constructor runs here. Dependencies arrive only through get() or a
   * members injector.
   */
  public static ChatGroupDelUserPresenter newInstance() {
    return new ChatGroupDelUserPresenter();
  }
}
