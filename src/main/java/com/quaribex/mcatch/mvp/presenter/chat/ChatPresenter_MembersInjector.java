/*
 * Completes a ChatPresenter that the caller has already constructed. injectMembers() takes one
 * value from each of four providers and writes them in a fixed order. The lifecycle provider and
 * context go in through BasePresenter_MembersInjector, followed by the chat and me service fields
 * through this class's static setters. ChatPresenter_Factory calls those same setters when it
 * creates presenters, so the field assignments live here alone.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  /**
   * Only keeps the providers. Nothing is resolved before injectMembers().
   */
  public ChatPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Equivalent to the constructor but typed as MembersInjector, so callers see only the interface.
   */
  public static MembersInjector<ChatPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new ChatPresenter_MembersInjector(lifecycleProvider, contextProvider, chatServiceImplProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    // Each provider is queried once per call. Injecting the same presenter twice overwrites all
    // four fields with fresh results.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The chat and me services follow the base presenter fields.
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The annotation gives the target field's fully qualified name. The setter writes the field
   * directly, which depends on it being visible from this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(ChatPresenter instance, ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }

  /**
   * Plain assignment that replaces whatever meServiceImpl held before.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter.meServiceImpl")
  public static void injectMeServiceImpl(ChatPresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
