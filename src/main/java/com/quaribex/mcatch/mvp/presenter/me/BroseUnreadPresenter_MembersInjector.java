/*
 * Injects the members of an existing BroseUnreadPresenter. Two of them, the lifecycle provider and
 * the context, are declared on its base presenter, and the user, chat and me services are declared
 * on the presenter itself. injectMembers asks each of the five providers for one value and passes
 * it to a static setter, setting the base-class members first. BroseUnreadPresenter_Factory calls
 * the three setters declared here after it constructs a presenter, so both paths set the fields
 * the same way.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BroseUnreadPresenter_MembersInjector implements MembersInjector<BroseUnreadPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public BroseUnreadPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  public static MembersInjector<BroseUnreadPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new BroseUnreadPresenter_MembersInjector(
        lifecycleProvider,
        contextProvider,
        userServiceImplProvider,
        chatServiceImplProvider,
        meServiceImplProvider);
  }

  @Override
  public void injectMembers(BroseUnreadPresenter instance) {
    // The base class is set first, then the subclass fields in the order they are declared. If a
    // provider throws partway through, the presenter is left partly injected, with the earlier
    // fields already set.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectUserServiceImpl(instance, userServiceImplProvider.get());
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.BroseUnreadPresenter.userServiceImpl")
  public static void injectUserServiceImpl(BroseUnreadPresenter instance,
      UserServiceImpl userServiceImpl) {
    // Plain field assignment, so the field needs package or wider visibility. The annotation names
    // the exact field this method writes.
    instance.userServiceImpl = userServiceImpl;
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.BroseUnreadPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(BroseUnreadPresenter instance,
      ChatServiceImpl chatServiceImpl) {
    // Same pattern for the chat service. The value is stored as received, with no check for null.
    instance.chatServiceImpl = chatServiceImpl;
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.BroseUnreadPresenter.meServiceImpl")
  public static void injectMeServiceImpl(BroseUnreadPresenter instance,
      MeServiceImpl meServiceImpl) {
    // Same pattern for the me service. Calling it again simply overwrites the previous value.
    instance.meServiceImpl = meServiceImpl;
  }
}
