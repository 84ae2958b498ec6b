/*
 * Creates BroseUnreadPresenter objects and sets all five of their injectable members before
 * returning them. The constructor only stores the providers, and nothing is fetched until get()
 * runs. get() builds a bare presenter, sets the inherited lifecycle provider and context, then
 * sets the user, chat and me services through the static setters of
 * BroseUnreadPresenter_MembersInjector. create() is a static shortcut to the constructor and takes
 * the same arguments in the same order.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroseUnreadPresenter_Factory implements Factory<BroseUnreadPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public BroseUnreadPresenter_Factory(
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

  @Override
  public BroseUnreadPresenter get() {
    // Provider values are fetched lazily, once per call. A provider that throws therefore makes
    // get() fail, not the construction of the factory, and the partly filled presenter is
    // discarded.
    BroseUnreadPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BroseUnreadPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    BroseUnreadPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    BroseUnreadPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static BroseUnreadPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new BroseUnreadPresenter_Factory(
        lifecycleProvider,
        contextProvider,
        userServiceImplProvider,
        chatServiceImplProvider,
        meServiceImplProvider);
  }

  /**
   * Returns a presenter whose injected fields are all still unset. Code that calls this directly
   * gets a presenter without its lifecycle provider, context or services.
   */
  public static BroseUnreadPresenter newInstance() {
    return new BroseUnreadPresenter();
  }
}
