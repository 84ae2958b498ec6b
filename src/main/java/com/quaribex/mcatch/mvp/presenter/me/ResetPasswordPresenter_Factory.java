/*
 * Produces ResetPasswordPresenter instances ready for use. The presenter is built with its
 * no-argument constructor. The stored providers then supply the base-presenter lifecycle and
 * context fields, followed by the presenter's own service field. That last write goes through the
 * members injector's static method, so injection after construction and injection here assign the
 * field the same way.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  /**
   * The constructor just keeps the providers; resolution is deferred to get().
   */
  public ResetPasswordPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // Fields are set only after the constructor returns, so it sees none of these dependencies.
    ResetPasswordPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Every get() queries each provider once; sharing of the service across presenters depends on
    // that provider's binding.
    ResetPasswordPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static ResetPasswordPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new ResetPasswordPresenter_Factory(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  /**
   * Gives an uninjected presenter; using it without injecting leaves all three fields unset.
   */
  public static ResetPasswordPresenter newInstance() {
    return new ResetPasswordPresenter();
  }
}
