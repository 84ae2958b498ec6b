/*
 * Builds the dependency chain behind ForgetPasswordActivity on each inject call. UserRepository
 * goes into UserServiceImpl. UserServiceImpl, plus the parent component's lifecycle provider and
 * context, goes into ForgetPwdPresenter, and that presenter goes into the activity. The parent
 * ActivityComponent, required by the Builder, is the one piece of state held between calls. Every
 * other object is newly created each time, so repeated injection never shares a presenter or
 * service.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.login.ForgetPwdPresenter;
import com.quaribex.mcatch.mvp.presenter.login.ForgetPwdPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.login.ForgetPwdPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.ForgetPasswordActivity;

import dagger.internal.Preconditions;

public final class DaggerUserForgetPwdComponent implements UserForgetPwdComponent {
  private final ActivityComponent activityComponent;

  private DaggerUserForgetPwdComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UserServiceImpl userServiceImpl() {
    // A new service and a new repository on every call; no scope keeps one alive between
    // injections.
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  private ForgetPwdPresenter forgetPwdPresenter() {
    return injectForgetPwdPresenter(ForgetPwdPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ForgetPasswordActivity forgetPasswordActivity) {
    injectForgetPasswordActivity(forgetPasswordActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectUserRepository(instance, new UserRepository());
    return instance;
  }

  private ForgetPwdPresenter injectForgetPwdPresenter(ForgetPwdPresenter instance) {
    // The base presenter fields are set before the service, both from a parent component that must
    // not return null, or a NullPointerException ends the injection.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    ForgetPwdPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImpl());
    return instance;
  }

  private ForgetPasswordActivity injectForgetPasswordActivity(ForgetPasswordActivity instance) {
    // Runs the whole chain at this point, so the activity's presenter is complete once inject
    // returns.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, forgetPwdPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder userModel(UserModel userModelModule) {
      Preconditions.checkNotNull(userModelModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public UserForgetPwdComponent build() {
      // An IllegalStateException here means activityComponent(...) was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserForgetPwdComponent(activityComponent);
    }
  }
}
