/*
 * Injects dependencies into a VerificationPhotoPresenter that already exists. The two
 * base-presenter fields are set first, then the presenter's service field. The static
 * injectMeServiceImpl is reused by the factory, so construction-time and later injection assign
 * that field identically. The field is written directly, which requires meServiceImpl to be
 * accessible within this package rather than private.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VerificationPhotoPresenter_MembersInjector implements MembersInjector<VerificationPhotoPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public VerificationPhotoPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Only stores the providers; they are queried later, in injectMembers.
   */
  public static MembersInjector<VerificationPhotoPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new VerificationPhotoPresenter_MembersInjector(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(VerificationPhotoPresenter instance) {
    // Every call replaces the three fields with whatever the providers currently return, even if
    // they were already set.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The annotation names the presenter field this setter writes.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.VerificationPhotoPresenter.meServiceImpl")
  public static void injectMeServiceImpl(VerificationPhotoPresenter instance,
      MeServiceImpl meServiceImpl) {
    // No check guards against null, so the field takes the provider's value unchanged.
    instance.meServiceImpl = meServiceImpl;
  }
}
