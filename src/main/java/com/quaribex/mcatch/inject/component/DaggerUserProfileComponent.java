/*
 * Resolves ProfileActivity's presenter dependency by assembling a new ProfilePresenter on every
 * inject call. The presenter holds the parent component's lifecycle provider and context, and a
 * new UserServiceImpl that wraps a new UserRepository. Construction uses factories followed by
 * field injection, with the service completed before the presenter receives it. The Builder's
 * ActivityComponent is the single shared input, and it must be set before build() succeeds.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.login.ProfilePresenter;
import com.quaribex.mcatch.mvp.presenter.login.ProfilePresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.login.ProfilePresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.ProfileActivity;

import dagger.internal.Preconditions;

public final class DaggerUserProfileComponent implements UserProfileComponent {
  private final ActivityComponent activityComponent;

  private DaggerUserProfileComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  /**
   * Entry point for creating the component; the private constructor allows no other path.
   */
  public static Builder builder() {
    return new Builder();
  }

  private UserServiceImpl userServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  private ProfilePresenter profilePresenter() {
    // A new presenter per call, filled in before being returned.
    return injectProfilePresenter(ProfilePresenter_Factory.newInstance());
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectUserRepository(instance, new UserRepository());
    return instance;
  }

  private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
    // The lifecycle provider is read from the parent now, at injection time; a null result throws
    // NullPointerException.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // userServiceImpl() builds the service and its repository here, after the base fields are set.
    ProfilePresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImpl());
    return instance;
  }

  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, profilePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder userModel(UserModel userModelModule) {
      // Rejects a null module, then drops it; the resulting component is the same either way.
      Preconditions.checkNotNull(userModelModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public UserProfileComponent build() {
      // A missing parent component makes this throw IllegalStateException instead of returning.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserProfileComponent(activityComponent);
    }
  }
}
