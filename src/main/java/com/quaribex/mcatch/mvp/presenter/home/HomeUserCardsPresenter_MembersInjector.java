/*
 * Fills the five injected fields of a HomeUserCardsPresenter that already exists. injectMembers
 * sets the base presenter's lifecycle provider and context first, then HomeServiceImpl,
 * ChatServiceImpl and MeServiceImpl, fetching each value from its provider at call time.
 * HomeUserCardsPresenter_Factory.get() calls the same three static setters, so a presenter built
 * by the factory and one injected here end up with the same fields assigned. Each setter writes
 * the field directly, so those fields must be reachable from this package.
 */
package com.quaribex.mcatch.mvp.presenter.home;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeUserCardsPresenter_MembersInjector implements MembersInjector<HomeUserCardsPresenter> {
  /**
   * The same five providers the factory holds; they are read only when injectMembers runs.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomeUserCardsPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  public static MembersInjector<HomeUserCardsPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomeUserCardsPresenter_MembersInjector(lifecycleProvider, contextProvider, homeServiceImplProvider, chatServiceImplProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(HomeUserCardsPresenter instance) {
    // Calling this again replaces all five fields with new provider results, and a null from any
    // provider is stored without a check.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The annotation names the exact field written; the factory calls this setter directly.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeUserCardsPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(HomeUserCardsPresenter instance,
      HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }

  /**
   * A plain assignment with no check, usable alone to replace just the chat service field.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeUserCardsPresenter.chatServiceImpl")
  public static void injectChatServiceImpl(HomeUserCardsPresenter instance,
      ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }

  /**
   * Also a direct assignment; like the other setters it leaves the remaining fields untouched.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.home.HomeUserCardsPresenter.meServiceImpl")
  public static void injectMeServiceImpl(HomeUserCardsPresenter instance,
      MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
