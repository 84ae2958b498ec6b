/*
 * Produces a ready ChatGroupDataPresenter for Dagger each time get() is called. get() first makes
 * a bare presenter through newInstance(). It then fills in four dependencies, each read fresh from
 * its Provider: the base presenter's lifecycle provider and context through
 * BasePresenter_MembersInjector, and the chat and me service fields through the static setters of
 * ChatGroupDataPresenter_MembersInjector. Because both classes use the same setters, creation and
 * later injection write the fields in one way.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatGroupDataPresenter_Factory implements Factory<ChatGroupDataPresenter> {
  /**
   * The four providers are kept unresolved. Every get() call asks them again, so whether two
   * presenters share a service object depends on how each provider was bound.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public ChatGroupDataPresenter_Factory(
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
  public ChatGroupDataPresenter get() {
    // Until the next four calls finish, the new presenter has none of its injected fields set by
    // this class. A caller must not use it from inside this method.
    ChatGroupDataPresenter instance = newInstance();
    // Base presenter fields go in before the chat-specific services, following the class hierarchy
    // from superclass to subclass.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ChatGroupDataPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    ChatGroupDataPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Static entry point that returns the same object as the constructor would, with the providers
   * passed through in the same order.
   */
  public static ChatGroupDataPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new ChatGroupDataPresenter_Factory(lifecycleProvider, contextProvider, chatServiceImplProvider, meServiceImplProvider);
  }

  /**
   * Calls only the no-argument constructor. A presenter made here and never passed through get()
   * or a members injector has none of its four dependencies assigned by this code.
   */
  public static ChatGroupDataPresenter newInstance() {
    return new ChatGroupDataPresenter();
  }
}
