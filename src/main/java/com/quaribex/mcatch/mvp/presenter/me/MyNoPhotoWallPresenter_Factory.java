/*
 * Produces a fully injected MyNoPhotoWallPresenter on each get call. It constructs the presenter
 * with no arguments, then sets the lifecycle provider and context through
 * BasePresenter_MembersInjector and meServiceImpl through MyNoPhotoWallPresenter_MembersInjector's
 * static method. The steps mirror that injector's injectMembers in content and order, so the two
 * classes must change together when fields change.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyNoPhotoWallPresenter_Factory implements Factory<MyNoPhotoWallPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public MyNoPhotoWallPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public MyNoPhotoWallPresenter get() {
    // A new instance is created for every call; each of the three providers is asked exactly once
    // before it is returned.
    MyNoPhotoWallPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MyNoPhotoWallPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  /**
   * Only records the providers; none is resolved at creation time.
   */
  public static MyNoPhotoWallPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new MyNoPhotoWallPresenter_Factory(lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Constructor call alone with none of the injected fields set, so callers using it directly must
   * inject them afterwards.
   */
  public static MyNoPhotoWallPresenter newInstance() {
    return new MyNoPhotoWallPresenter();
  }
}
