/*
 * Supplies an AvatarsActivity with its presenter. Each inject call builds a new UserRepository and
 * puts it into a new UserServiceImpl. That service, plus the lifecycle provider and context read
 * from the parent ActivityComponent, goes to a new AvatarPresenter, which is set as the activity's
 * presenter. The Builder must be given the ActivityComponent before build(), and that component is
 * the only state kept. No instance is reused across calls.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.login.AvatarPresenter;
import com.quaribex.mcatch.mvp.presenter.login.AvatarPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.login.AvatarPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.AvatarsActivity;

import dagger.internal.Preconditions;

public final class DaggerUserAvatarComponent implements UserAvatarComponent {
  /**
   * Read at injection time: lifecycleProvider() and context() are called on it each time
   * injectAvatarPresenter runs.
   */
  private final ActivityComponent activityComponent;

  private DaggerUserAvatarComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UserServiceImpl userServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  private AvatarPresenter avatarPresenter() {
    // The factory constructs the presenter, and injectAvatarPresenter then sets its base-class
    // fields and its service.
    return injectAvatarPresenter(AvatarPresenter_Factory.newInstance());
  }

  @Override
  public void inject(AvatarsActivity avatarsActivity) {
    injectAvatarsActivity(avatarsActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectUserRepository(instance, new UserRepository());
    return instance;
  }

  private AvatarPresenter injectAvatarPresenter(AvatarPresenter instance) {
    // A null from the parent fails fast with NullPointerException rather than leaving the
    // presenter without a lifecycle provider.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    AvatarPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImpl());
    return instance;
  }

  private AvatarsActivity injectAvatarsActivity(AvatarsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, avatarPresenter());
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

    public UserAvatarComponent build() {
      // Guards the one required input: an unset parent makes this throw IllegalStateException
      // instead of building a component that would fail later at injection.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserAvatarComponent(activityComponent);
    }
  }
}
