/*
 * Assembles HomeFilterTagsActivity's dependencies. On inject it creates a new HomeFilterPresenter
 * and takes the lifecycle provider and context from the parent ActivityComponent. It then gives
 * the presenter fresh HomeServiceImpl and UserServiceImpl objects, each with its own new
 * repository, and stores the presenter in the activity. The parent component is the only state
 * held, and the Builder must receive it before build. Nothing is cached, so each inject call
 * yields a separate presenter, services and repositories.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.home.HomeFilterPresenter;
import com.quaribex.mcatch.mvp.presenter.home.HomeFilterPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.home.HomeFilterPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.home.HomeFilterTagsActivity;

import dagger.internal.Preconditions;

public final class DaggerHomeFilterTagsComponent implements HomeFilterTagsComponent {
  /**
   * Read again every time a presenter is assembled. It cannot be null after a successful build,
   * because the Builder rejects both a null value and a missing one.
   */
  private final ActivityComponent activityComponent;

  /**
   * Only copies the parent reference. The sole caller is Builder.build, which has already verified
   * that it is set.
   */
  private DaggerHomeFilterTagsComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Produces a new, unshared service on each call; injectHomeServiceImpl sets a new HomeRepository
   * on it.
   */
  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  /**
   * Like homeServiceImpl, this returns a distinct instance per call, with a new UserRepository.
   */
  private UserServiceImpl userServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  /**
   * Called once per inject, so each activity instance ends up with its own presenter and its own
   * service objects.
   */
  private HomeFilterPresenter homeFilterPresenter() {
    return injectHomeFilterPresenter(HomeFilterPresenter_Factory.newInstance());
  }

  /**
   * Fills the given activity in place; the reference returned by the helper is ignored.
   */
  @Override
  public void inject(HomeFilterTagsActivity activity) {
    injectHomeFilterTagsActivity(activity);
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance,
            new HomeRepository());
    return instance;
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectUserRepository(instance,
            new UserRepository());
    return instance;
  }

  /**
   * Sets the base presenter members before the two services. If the parent's lifecycleProvider()
   * or context() returns null, checkNotNullFromComponent throws NullPointerException before any
   * service is built.
   */
  private HomeFilterPresenter injectHomeFilterPresenter(HomeFilterPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance,
            Preconditions
                    .checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance,
            Preconditions
                    .checkNotNullFromComponent(activityComponent.context()));
    HomeFilterPresenter_MembersInjector.injectHomeServiceImpl(instance,
            homeServiceImpl());
    HomeFilterPresenter_MembersInjector.injectUserServiceImpl(instance,
            userServiceImpl());
    return instance;
  }

  /**
   * Does not create the activity, only sets its mPresenter through the base activity's injector.
   */
  private HomeFilterTagsActivity injectHomeFilterTagsActivity(HomeFilterTagsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, homeFilterPresenter());
    return instance;
  }

  /**
   * Stores only activityComponent. The module setters check their arguments but keep nothing.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      // A null argument throws NullPointerException. Otherwise the builder is returned unchanged,
      // so the call has no effect on the built component.
      Preconditions.checkNotNull(homeModel);
      return this;
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder userModel(UserModel userModel) {
      // Same behaviour as homeModel: the value is null-checked and then dropped.
      Preconditions.checkNotNull(userModel);
      return this;
    }


    /**
     * A null argument fails here at once with NullPointerException rather than later at build.
     * Calling this again replaces the earlier value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when activityComponent was never set. For example,
     * builder().homeModel(m).userModel(u).build() fails.
     */
    public HomeFilterTagsComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeFilterTagsComponent(this);
    }
  }
}
