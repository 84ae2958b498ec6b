/*
 * Sets the three injectable members of a FeedbackPresenter that was constructed elsewhere. The
 * stored providers are read only when injectMembers runs. It fetches the lifecycle provider, the
 * context and the me service in that order, passing the first two to the base presenter's setters
 * and the last to this class's own static setter.
 */
package com.quaribex.mcatch.mvp.presenter.me;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FeedbackPresenter_MembersInjector implements MembersInjector<FeedbackPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public FeedbackPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  public static MembersInjector<FeedbackPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new FeedbackPresenter_MembersInjector(
        lifecycleProvider, contextProvider, meServiceImplProvider);
  }

  @Override
  public void injectMembers(FeedbackPresenter instance) {
    // Base members go in first, so any base-class state is present before the feedback-specific
    // service is assigned.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
  }

  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.me.FeedbackPresenter.meServiceImpl")
  public static void injectMeServiceImpl(FeedbackPresenter instance,
      MeServiceImpl meServiceImpl) {
    // Writes the field directly, so the field must stay non-private. FeedbackPresenter_Factory
    // also calls this method.
    instance.meServiceImpl = meServiceImpl;
  }
}
