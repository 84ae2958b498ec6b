/*
 * Sets the three injectable fields on an existing ForgetPwdPresenter from Providers captured at
 * construction. injectMembers writes the base presenter lifecycle provider and Context through
 * BasePresenter_MembersInjector, then the user service through the static setter below.
 * ForgetPwdPresenter_Factory calls that same setter, so the field is written identically whichever
 * path builds the presenter.
 */
package com.quaribex.mcatch.mvp.presenter.login;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ForgetPwdPresenter_MembersInjector implements MembersInjector<ForgetPwdPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserServiceImpl> userServiceImplProvider;

  public ForgetPwdPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<UserServiceImpl> userServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceImplProvider = userServiceImplProvider;
  }

  /**
   * Performs no lookups; the Providers are only called inside injectMembers.
   */
  public static MembersInjector<ForgetPwdPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<UserServiceImpl> userServiceImplProvider) {
    return new ForgetPwdPresenter_MembersInjector(lifecycleProvider, contextProvider, userServiceImplProvider);
  }

  @Override
  public void injectMembers(ForgetPwdPresenter instance) {
    // Each Provider is asked again on every call, so repeating injectMembers replaces the previous
    // values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // This runs after the base fields, so a failure in either base Provider skips it.
    injectUserServiceImpl(instance, userServiceImplProvider.get());
  }

  /**
   * Direct assignment means ForgetPwdPresenter.userServiceImpl cannot be private. The annotation
   * identifies the target field, and a null argument is stored as is.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.login.ForgetPwdPresenter.userServiceImpl")
  public static void injectUserServiceImpl(ForgetPwdPresenter instance,
      UserServiceImpl userServiceImpl) {
    instance.userServiceImpl = userServiceImpl;
  }
}
