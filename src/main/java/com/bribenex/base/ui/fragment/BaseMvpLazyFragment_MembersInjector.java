/*
 * Assigns the mPresenter field of a BaseMvpLazyFragment, either via injectMembers with a Provider
 * or via the static injectMPresenter that screen components call with a presenter they have built.
 * The field is written directly, so it must stay visible to this package.
 */
package com.bribenex.base.ui.fragment;

import com.bribenex.base.presenter.BasePresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the presenter of a BaseMvpLazyFragment. The screen's component builds the presenter and hands
 * it to injectMPresenter.
 */
public final class BaseMvpLazyFragment_MembersInjector<T extends BasePresenter<?>> implements MembersInjector<BaseMvpLazyFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseMvpLazyFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpLazyFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseMvpLazyFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpLazyFragment<T> instance) {
    // Each call asks the provider again, so whether the same presenter comes back depends on that
    // provider's scoping.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.bribenex.base.ui.fragment.BaseMvpLazyFragment.mPresenter")
  public static <T extends BasePresenter<?>> void injectMPresenter(BaseMvpLazyFragment<T> instance,
      T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
