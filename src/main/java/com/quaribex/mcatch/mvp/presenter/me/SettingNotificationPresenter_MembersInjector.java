/*
 * Fills the injectable fields of an existing SettingNotificationPresenter. The base presenter's
 * lifecycle and context are set first, then the presenter's own service. The factory calls the
 * same static injectMeServiceImpl, so a built presenter and a later injected one get the field
 * assigned by one piece of code. The direct write means meServiceImpl must be visible within this
 * package rather than private.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SettingNotificationPresenter_MembersInjector implements MembersInjector<SettingNotificationPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public SettingNotificationPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  /**
   * Returns a wrapper over the providers; nothing is resolved at this point.
   */
  public static MembersInjector<SettingNotificationPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new SettingNotificationPresenter_MembersInjector(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(SettingNotificationPresenter instance) {
    // Injecting twice replaces all three fields with fresh provider results, not merging with the
    // old values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  /**
   * The annotation identifies the field that this static method assigns.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.SettingNotificationPresenter.meServiceImpl")
  public static void injectMeServiceImpl(SettingNotificationPresenter instance,
      MeServiceImpl meServiceImpl) {
    // A null from the provider passes straight into the field, since nothing checks it.
    instance.meServiceImpl = meServiceImpl;
  }
}
