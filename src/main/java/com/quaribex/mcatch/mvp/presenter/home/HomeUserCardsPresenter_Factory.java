/*
 * Builds a HomeUserCardsPresenter with five dependencies each time get() is called. newInstance
 * supplies the bare object, the base presenter's lifecycle provider and context are set first, and
 * then the HomeServiceImpl, ChatServiceImpl and MeServiceImpl fields through
 * HomeUserCardsPresenter_MembersInjector's static setters. Only providers are stored, so nothing
 * is resolved at construction time.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUserCardsPresenter_Factory implements Factory<HomeUserCardsPresenter> {
  /**
   * All five fields are providers; a dependency is fetched only inside get(), and whether it is
   * shared between presenters is up to the provider.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomeUserCardsPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public HomeUserCardsPresenter get() {
    // A fresh presenter per call; the factory keeps no reference to it.
    HomeUserCardsPresenter instance = newInstance();
    // Superclass fields are set before the three service fields, following javax.inject's
    // superclass-first rule.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The three service setters run in a fixed order, but each assigns a separate field, so none
    // reads another's value.
    HomeUserCardsPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    HomeUserCardsPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImplProvider.get());
    HomeUserCardsPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Forwards its five arguments to the constructor unchanged and in the same order.
   */
  public static HomeUserCardsPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomeUserCardsPresenter_Factory(lifecycleProvider, contextProvider, homeServiceImplProvider, chatServiceImplProvider, meServiceImplProvider);
  }

  /**
   * The presenter returned has all five injected fields null until get() or the members injector
   * fills them.
   */
  public static HomeUserCardsPresenter newInstance() {
    return new HomeUserCardsPresenter();
  }
}
