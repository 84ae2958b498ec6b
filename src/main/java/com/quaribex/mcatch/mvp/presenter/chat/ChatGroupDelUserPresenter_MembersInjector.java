/*
 * Fills the three dependencies of a ChatGroupDelUserPresenter that already exists. injectMembers()
 * reads each provider once and writes the lifecycle provider and context through
 * BasePresenter_MembersInjector, then the chat service through the static injectChatServiceImpl.
 * ChatGroupDelUserPresenter_Factory also uses that same setter when it creates presenters.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatGroupDelUserPresenter_MembersInjector implements MembersInjector<ChatGroupDelUserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  /**
   * Keeps the providers unresolved until injectMembers() is called.
   */
  public ChatGroupDelUserPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
  }

  /**
   * Returns a new injector typed as the MembersInjector interface, with the providers in
   * constructor order.
   */
  public static MembersInjector<ChatGroupDelUserPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new ChatGroupDelUserPresenter_MembersInjector(lifecycleProvider, contextProvider, chatServiceImplProvider);
  }

  @Override
  public void injectMembers(ChatGroupDelUserPresenter instance) {
    // Every call queries all three providers again. Re-injecting one presenter replaces its
    // earlier values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The subclass field is written last, after both base presenter fields.
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
  }

  /**
   * The annotation names the target field by its fully qualified name. Direct field assignment
   * requires the field to be visible from this package.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDelUserPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(ChatGroupDelUserPresenter instance, ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }
}
