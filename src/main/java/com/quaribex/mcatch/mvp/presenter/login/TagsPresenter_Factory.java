/*
 * Builds TagsPresenter objects that are ready to use. get() creates a bare presenter with its
 * no-argument constructor, then sets the base-class lifecycle provider and context and the user
 * service. It calls the static setters of the members injectors and holds no injector objects, so
 * this factory and TagsPresenter_MembersInjector fill the same fields in the same way.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagsPresenter_Factory implements Factory<TagsPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public TagsPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  @Override
  public TagsPresenter get() {
    // Each call returns a new presenter. The three providers are queried again on every call, so
    // whether presenters share the injected services depends on how those providers are bound.
    TagsPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    TagsPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImplProvider.get());
    return instance;
  }

  public static TagsPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new TagsPresenter_Factory(
        lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  public static TagsPresenter newInstance() {
    return new TagsPresenter();
  }
}
