/*
 * Builds fully wired ChatRoomPresenter objects. get() makes a bare presenter through
 * newInstance(), then pulls one value from each stored Provider and writes it into the presenter.
 * Two of those values, the lifecycle provider and the context, are base-class fields set through
 * BasePresenter_MembersInjector. The other three are service fields set through
 * ChatRoomPresenter_MembersInjector's static setters, so those setters must match the presenter's
 * fields.
 */
package com.quaribex.mcatch.mvp.presenter.chat;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRoomPresenter_Factory implements Factory<ChatRoomPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  public ChatRoomPresenter_Factory(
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

  @Override
  public ChatRoomPresenter get() {
    // Each call builds a new presenter, so two get() calls never return the same object. The
    // providers are asked again on every call, and whether they hand back shared services is up to
    // them.
    ChatRoomPresenter instance = newInstance();
    // Base-class fields are written before the subclass service fields, the same order
    // injectMembers uses. A presenter built here therefore ends up in the same state as one
    // constructed elsewhere and injected afterwards.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ChatRoomPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    ChatRoomPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    ChatRoomPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    return instance;
  }

  public static ChatRoomPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new ChatRoomPresenter_Factory(lifecycleProvider, contextProvider, chatServiceImplProvider, meServiceImplProvider, homeServiceImplProvider);
  }

  /**
   * The presenter returned here has none of its injected fields set. A caller using this directly
   * must fill them itself, for example through ChatRoomPresenter_MembersInjector.injectMembers.
   */
  public static ChatRoomPresenter newInstance() {
    return new ChatRoomPresenter();
  }
}
