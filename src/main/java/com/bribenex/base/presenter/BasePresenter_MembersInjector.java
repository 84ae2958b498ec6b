/*
 * Sets BasePresenter's context and lifecycleProvider fields, either through an instance built with
 * two providers or through the static setters that screen components call with values they already
 * hold. injectMembers reads each provider once per call, context first, and assigns straight to
 * the fields, which must therefore stay visible to this package.
 */
package com.bribenex.base.presenter;

import android.content.Context;

import com.bribenex.base.presenter.view.BaseView;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the two injected fields of BasePresenter. The per-screen components call the static
 * methods directly for every presenter they build.
 */
public final class BasePresenter_MembersInjector<T extends BaseView> implements MembersInjector<BasePresenter<T>> {
  private final Provider<Context> contextProvider;

  /**
   * Named after the field it fills; get() yields the screen's LifecycleProvider, not another
   * provider.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  public BasePresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<LifecycleProvider<?>> lifecycleProvider) {
    this.contextProvider = contextProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static <T extends BaseView> MembersInjector<BasePresenter<T>> create(
      Provider<Context> contextProvider, Provider<LifecycleProvider<?>> lifecycleProvider) {
    return new BasePresenter_MembersInjector<T>(contextProvider, lifecycleProvider);
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    // Each call takes a fresh get() from both providers, so injecting the same presenter again
    // replaces both fields with whatever the providers return now.
    injectContext(instance, contextProvider.get());
    injectLifecycleProvider(instance, lifecycleProvider.get());
  }

  @InjectedFieldSignature("com.bribenex.base.presenter.BasePresenter.context")
  public static <T extends BaseView> void injectContext(BasePresenter<T> instance,
      Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.bribenex.base.presenter.BasePresenter.lifecycleProvider")
  public static <T extends BaseView> void injectLifecycleProvider(BasePresenter<T> instance,
      LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }
}
