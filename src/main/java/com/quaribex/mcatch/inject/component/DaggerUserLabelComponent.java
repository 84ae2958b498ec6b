/*
 * Injects TagsActivity with a TagsPresenter. The presenter carries the parent component's
 * lifecycle provider and context, and a UserServiceImpl backed by a new UserRepository. Control
 * enters through inject, which builds the presenter, which in turn builds its service; each step
 * constructs through a factory and then sets fields. Only the ActivityComponent passed to the
 * Builder persists, and nothing else is reused between calls.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.login.TagsPresenter;
import com.quaribex.mcatch.mvp.presenter.login.TagsPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.login.TagsPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.TagsActivity;

import dagger.internal.Preconditions;

public final class DaggerUserLabelComponent implements UserLabelComponent {
  private final ActivityComponent activityComponent;

  /**
   * Reached only through Builder.build(), which has already rejected a missing parent.
   */
  private DaggerUserLabelComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UserServiceImpl userServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  private TagsPresenter tagsPresenter() {
    // Returns a presenter whose injected fields are all set, so callers never get it half-built.
    return injectTagsPresenter(TagsPresenter_Factory.newInstance());
  }

  @Override
  public void inject(TagsActivity tagsActivity) {
    injectTagsActivity(tagsActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    // Each service gets its own repository instance rather than a shared one.
    UserServiceImpl_MembersInjector.injectUserRepository(instance, new UserRepository());
    return instance;
  }

  private TagsPresenter injectTagsPresenter(TagsPresenter instance) {
    // checkNotNullFromComponent throws NullPointerException if the parent's provision is null.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    TagsPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImpl());
    return instance;
  }

  private TagsActivity injectTagsActivity(TagsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, tagsPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder userModel(UserModel userModelModule) {
      // Null-checks and ignores the module; no field keeps it.
      Preconditions.checkNotNull(userModelModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is rejected immediately, so build() can only fail for a parent that was never set.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public UserLabelComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserLabelComponent(activityComponent);
    }
  }
}
