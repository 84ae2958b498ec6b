/*
 * Supplies a new, wired QuestionPresenter each time get() runs. The presenter is created with its
 * no-argument constructor. The base presenter lifecycle provider and Context are injected next,
 * then the user service through QuestionPresenter_MembersInjector's static setter. All three
 * Providers are asked again on every call.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPresenter_Factory implements Factory<QuestionPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public QuestionPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public QuestionPresenter get() {
    // Injection follows construction, so the constructor of QuestionPresenter finds the injected
    // fields still empty.
    QuestionPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Routed through the members injector's setter, so this factory and that injector write the
    // field identically.
    QuestionPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  /**
   * Keeps the Providers without resolving them; the work happens in get().
   */
  public static QuestionPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new QuestionPresenter_Factory(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  /**
   * Gives a presenter with no fields injected; whoever calls it directly must set them.
   */
  public static QuestionPresenter newInstance() {
    return new QuestionPresenter();
  }
}
