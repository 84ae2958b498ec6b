/*
 * Wires HomeReportReasonActivity to a new HomeReportReasonPresenter whenever inject is called. The
 * presenter gets its lifecycle provider and context from the parent ActivityComponent and one new
 * HomeServiceImpl holding a new HomeRepository. The parent component is the only stored state and
 * must be set on the Builder before build. Each inject builds a fresh, unshared set of objects.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.mvp.presenter.home.HomeReportReasonPresenter;
import com.quaribex.mcatch.mvp.presenter.home.HomeReportReasonPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.home.HomeReportReasonPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity;

import dagger.internal.Preconditions;

public final class DaggerHomeReportComponent implements HomeReportComponent {
  /**
   * Provides the lifecycle provider and context on each presenter assembly. It is non-null after a
   * successful build.
   */
  private final ActivityComponent activityComponent;

  /**
   * Takes the reference that Builder.build has already confirmed is present.
   */
  private DaggerHomeReportComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Returns a new service with its own new HomeRepository on every call.
   */
  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  /**
   * One presenter per inject, so separate activity instances never share one.
   */
  private HomeReportReasonPresenter homeReportReasonPresenter() {
    return injectHomeReportReasonPresenter(HomeReportReasonPresenter_Factory.newInstance());
  }

  /**
   * Fills the given activity in place; the helper's returned reference is ignored.
   */
  @Override
  public void inject(HomeReportReasonActivity activity) {
    injectHomeReportReasonActivity(activity);
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, new HomeRepository());
    return instance;
  }

  /**
   * Sets the lifecycle provider and context first. A null from either parent method makes
   * checkNotNullFromComponent throw NullPointerException before the service is built.
   */
  private HomeReportReasonPresenter injectHomeReportReasonPresenter(
          HomeReportReasonPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.context()));
    HomeReportReasonPresenter_MembersInjector.injectHomeServiceImpl(instance,
            homeServiceImpl());
    return instance;
  }

  /**
   * Assigns mPresenter on an already existing activity through the base activity's injector.
   */
  private HomeReportReasonActivity injectHomeReportReasonActivity(
          HomeReportReasonActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, homeReportReasonPresenter());
    return instance;
  }

  /**
   * Keeps only the parent component. The homeModel setter validates its argument and stores
   * nothing.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      // Null throws NullPointerException; anything else leaves the builder unchanged.
      Preconditions.checkNotNull(homeModel);
      return this;
    }

    /**
     * A null argument fails immediately, and calling the setter twice keeps the second value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if activityComponent was never set, for example
     * builder().homeModel(h).build().
     */
    public HomeReportComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeReportComponent(this);
    }
  }
}
