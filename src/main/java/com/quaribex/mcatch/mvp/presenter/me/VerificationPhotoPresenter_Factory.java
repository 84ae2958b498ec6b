/*
 * Supplies VerificationPhotoPresenter instances with their dependencies set. The presenter comes
 * from its no-argument constructor. Three providers then fill the base-presenter lifecycle and
 * context fields and the presenter's service field, in that order. The service field is set
 * through the members injector's static method, so both ways of injecting write it the same way.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationPhotoPresenter_Factory implements Factory<VerificationPhotoPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  /**
   * Keeps the providers unresolved until get() is called.
   */
  public VerificationPhotoPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public VerificationPhotoPresenter get() {
    // The presenter is constructed before injection, so its constructor can't depend on any of
    // these fields.
    VerificationPhotoPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Each get() calls every provider once; the service provider's binding decides whether
    // presenters share an instance.
    VerificationPhotoPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static VerificationPhotoPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new VerificationPhotoPresenter_Factory(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Yields a presenter with no dependencies injected; it needs injecting before use.
   */
  public static VerificationPhotoPresenter newInstance() {
    return new VerificationPhotoPresenter();
  }
}
