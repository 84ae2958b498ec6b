/*
 * Produces a ChatGroupListPresenter for Dagger each time get() runs. It constructs the object
 * through newInstance(). It then writes the base presenter's lifecycle provider and context
 * through BasePresenter_MembersInjector, and the chat service through
 * ChatGroupListPresenter_MembersInjector, taking each value freshly from its Provider.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatGroupListPresenter_Factory implements Factory<ChatGroupListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  /**
   * Stores the three providers as given. None is queried until get().
   */
  public ChatGroupListPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
  }

  @Override
  public ChatGroupListPresenter get() {
    // The instance lacks every dependency this factory supplies until the three setter calls below
    // complete.
    ChatGroupListPresenter instance = newInstance();
    // Superclass fields are injected first, then the subclass's chat service.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ChatGroupListPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    return instance;
  }

  /**
   * Static shortcut equivalent to the constructor, with the same provider order.
   */
  public static ChatGroupListPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new ChatGroupListPresenter_Factory(lifecycleProvider, contextProvider, chatServiceImplProvider);
  }

  /**
   * Only the no-argument constructor runs. A presenter from here alone has no dependencies set by
   * this code.
   */
  public static ChatGroupListPresenter newInstance() {
    return new ChatGroupListPresenter();
  }
}
