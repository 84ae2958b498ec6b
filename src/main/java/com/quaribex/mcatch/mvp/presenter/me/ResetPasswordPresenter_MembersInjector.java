/*
 * Injects the fields of an existing ResetPasswordPresenter. It sets the two base-presenter fields
 * first, then the presenter's service field. The static injectMeServiceImpl is also called by the
 * factory, so the two entry points stay in step. Because the field is written directly,
 * meServiceImpl must stay reachable from this package and can't become private.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ResetPasswordPresenter_MembersInjector implements MembersInjector<ResetPasswordPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public ResetPasswordPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Wrapping only: the providers are stored and not yet called.
   */
  public static MembersInjector<ResetPasswordPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new ResetPasswordPresenter_MembersInjector(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(ResetPasswordPresenter instance) {
    // Re-running injection on one presenter replaces each field with the providers' current
    // results.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The annotation records which field this setter assigns.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.ResetPasswordPresenter.meServiceImpl")
  public static void injectMeServiceImpl(ResetPasswordPresenter instance,
      MeServiceImpl meServiceImpl) {
    // No null check is made, so a null service from the provider is kept as given.
    instance.meServiceImpl = meServiceImpl;
  }
}
