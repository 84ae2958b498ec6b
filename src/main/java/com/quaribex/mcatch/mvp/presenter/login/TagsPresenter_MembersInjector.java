/*
 * Sets the injectable fields of a TagsPresenter that some other code has already constructed.
 * injectMembers reads the lifecycle provider, the context and the user service from the stored
 * providers, in that order. It writes each one through a static setter: the base presenter's
 * injector handles the first two, and this class handles the last.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TagsPresenter_MembersInjector implements MembersInjector<TagsPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public TagsPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  public static MembersInjector<TagsPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new TagsPresenter_MembersInjector(
        lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  @Override
  public void injectMembers(TagsPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Runs after the base presenter fields are set, so the inherited members are already in place
    // when the user service is assigned.
    injectUserServiceImpl(instance, userServiceImplProvider.get());
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.login.TagsPresenter.userServiceImpl")
  public static void injectUserServiceImpl(TagsPresenter instance,
      UserServiceImpl userServiceImpl) {
    // Writes the field directly, so TagsPresenter.userServiceImpl must not be private.
    // TagsPresenter_Factory calls this same method, so a change here affects both injection paths.
    instance.userServiceImpl = userServiceImpl;
  }
}
