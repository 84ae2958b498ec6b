/*
 * Provides LoginActivity with a fully wired LoginPresenter. inject hands off to a chain of private
 * builders. The presenter is created by its factory and receives the lifecycle provider and
 * context from the parent ActivityComponent. It then receives a UserServiceImpl that has just been
 * given a new UserRepository. The ActivityComponent set on the Builder is the only retained state,
 * and each inject call produces entirely new objects.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.login.LoginPresenter;
import com.quaribex.mcatch.mvp.presenter.login.LoginPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.login.LoginPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.LoginActivity;

import dagger.internal.Preconditions;

public final class DaggerUserLoginComponent implements UserLoginComponent {
  /**
   * Held for the component's lifetime and consulted on each injection for the presenter's base
   * fields.
   */
  private final ActivityComponent activityComponent;

  private DaggerUserLoginComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UserServiceImpl userServiceImpl() {
    // The service is created through the factory and completed by injectUserServiceImpl before the
    // presenter receives it.
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  private LoginPresenter loginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newInstance());
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectUserRepository(instance, new UserRepository());
    return instance;
  }

  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    // The context comes from the same parent as the lifecycle provider; a null value stops
    // injection with NullPointerException.
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    LoginPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImpl());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Calling inject twice hands the activity a second, separate presenter instance.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, loginPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder userModel(UserModel userModelModule) {
      // The module is only checked for null; build() does not use it.
      Preconditions.checkNotNull(userModelModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public UserLoginComponent build() {
      // Without activityComponent(...) this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserLoginComponent(activityComponent);
    }
  }
}
