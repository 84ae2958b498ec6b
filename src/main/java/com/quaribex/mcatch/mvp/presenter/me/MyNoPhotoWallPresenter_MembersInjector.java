/*
 * Sets the three injectable fields on an existing MyNoPhotoWallPresenter. injectMembers fetches
 * one value from each stored provider in a fixed order: the lifecycle provider, then the context,
 * both through BasePresenter_MembersInjector, then meServiceImpl through the static helper.
 * MyNoPhotoWallPresenter_Factory reuses that helper after its own construction step. Both routes
 * therefore assign the field in the same way.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyNoPhotoWallPresenter_MembersInjector implements MembersInjector<MyNoPhotoWallPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyNoPhotoWallPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Stores the providers without calling them, deferring resolution to injectMembers.
   */
  public static MembersInjector<MyNoPhotoWallPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyNoPhotoWallPresenter_MembersInjector(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(MyNoPhotoWallPresenter instance) {
    // One get call per provider per injection, with base-presenter values set before
    // meServiceImpl.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * Direct assignment with no null check, called from both injectMembers and the factory. The
   * annotation identifies the target field, which must stay visible from this package under this
   * name.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.MyNoPhotoWallPresenter.meServiceImpl")
  public static void injectMeServiceImpl(MyNoPhotoWallPresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }
}
