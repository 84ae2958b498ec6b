/*
 * Writes the three dependencies into a ChatGroupListPresenter that was constructed elsewhere.
 * injectMembers() pulls one value from each provider. It sets the lifecycle provider and context
 * through BasePresenter_MembersInjector, then the chat service through the static
 * injectChatServiceImpl, the same setter ChatGroupListPresenter_Factory calls while building
 * presenters.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatGroupListPresenter_MembersInjector implements MembersInjector<ChatGroupListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  /**
   * Holds the providers without resolving them. Lookup happens per injectMembers() call.
   */
  public ChatGroupListPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
  }

  /**
   * Gives back a fresh injector typed as MembersInjector, built from the providers in constructor
   * order.
   */
  public static MembersInjector<ChatGroupListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new ChatGroupListPresenter_MembersInjector(lifecycleProvider, contextProvider, chatServiceImplProvider);
  }

  @Override
  public void injectMembers(ChatGroupListPresenter instance) {
    // All three providers are asked again on each call. Repeating injection on one presenter
    // overwrites all three fields.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Runs after both base presenter fields are in place.
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
  }

  /**
   * The annotation identifies the field by its fully qualified name. The setter assigns it
   * directly, so the field must be reachable from this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatGroupListPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(ChatGroupListPresenter instance, ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }
}
