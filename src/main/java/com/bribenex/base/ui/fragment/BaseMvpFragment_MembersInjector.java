/*
 * Assigns the mPresenter field of a BaseMvpFragment, either via injectMembers with a Provider or
 * via the static injectMPresenter that screen components call with a presenter they have built.
 * The field is written directly, so it must stay visible to this package.
 */
package com.bribenex.base.ui.fragment;

import com.bribenex.base.presenter.BasePresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the presenter of a BaseMvpFragment. The screen's component builds the presenter and hands
 * it to injectMPresenter.
 */
public final class BaseMvpFragment_MembersInjector<T extends BasePresenter<?>> implements MembersInjector<BaseMvpFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseMvpFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseMvpFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<T> instance) {
    // Each call asks the provider again, so whether the same presenter comes back depends on that
    // provider's scoping.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.bribenex.base.ui.fragment.BaseMvpFragment.mPresenter")
  public static <T extends BasePresenter<?>> void injectMPresenter(BaseMvpFragment<T> instance,
      T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
