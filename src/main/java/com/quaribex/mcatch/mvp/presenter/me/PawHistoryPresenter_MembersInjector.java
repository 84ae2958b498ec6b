/*
 * Fills the injectable fields of a PawHistoryPresenter that already exists: first the
 * base-presenter lifecycle and context, then its own service field. The static injectMeServiceImpl
 * is shared with the factory, so construction and later injection set that field identically.
 * Writing the field directly from here requires meServiceImpl to be visible within this package,
 * so it can't be made private.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PawHistoryPresenter_MembersInjector implements MembersInjector<PawHistoryPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public PawHistoryPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Only wraps the providers; no provider is queried until injectMembers.
   */
  public static MembersInjector<PawHistoryPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new PawHistoryPresenter_MembersInjector(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(PawHistoryPresenter instance) {
    // Calling this again on the same presenter overwrites every field with whatever the providers
    // return at that moment.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.PawHistoryPresenter.meServiceImpl")
  public static void injectMeServiceImpl(PawHistoryPresenter instance,
      MeServiceImpl meServiceImpl) {
    // There is no null check; a null from the provider is stored as is.
    instance.meServiceImpl = meServiceImpl;
  }
}
