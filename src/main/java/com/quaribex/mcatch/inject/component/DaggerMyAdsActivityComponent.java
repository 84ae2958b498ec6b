/*
 * Connects MyAdsActivity to a freshly built MyAdsPresenter on every inject. The presenter gets its
 * lifecycle provider and context from the parent ActivityComponent and one new MeServiceImpl that
 * holds a new MeRepository. The Builder must receive the parent component before build, and that
 * reference is the only state retained.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.MyAdsPresenter;
import com.quaribex.mcatch.mvp.presenter.me.MyAdsPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.MyAdsPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MyAdsActivity;

import dagger.internal.Preconditions;

public final class DaggerMyAdsActivityComponent implements MyAdsActivityComponent {
  /**
   * Queried for the lifecycle provider and context each time a presenter is built. It is non-null
   * once build has succeeded.
   */
  private final ActivityComponent activityComponent;

  /**
   * Relies on Builder.build having already checked that the reference is set.
   */
  private DaggerMyAdsActivityComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Gives each call its own MeServiceImpl and MeRepository.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  /**
   * Runs once per inject, so presenters are never shared between activities.
   */
  private MyAdsPresenter myAdsPresenter() {
    return injectMyAdsPresenter(MyAdsPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyAdsActivity activity) {
    injectMyAdsActivity(activity);
  }

  /**
   * Sets a new repository on every service, so two services never share one.
   */
  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  /**
   * A null from the parent's lifecycleProvider() or context() throws NullPointerException before
   * meServiceImpl() is reached.
   */
  private MyAdsPresenter injectMyAdsPresenter(MyAdsPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MyAdsPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  /**
   * Sets mPresenter on the existing activity through the base activity's injector.
   */
  private MyAdsActivity injectMyAdsActivity(MyAdsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, myAdsPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder meModel(MeModel meModel) {
      // Null is rejected with NullPointerException. Any other value is dropped and the builder is
      // returned unchanged.
      Preconditions.checkNotNull(meModel);
      return this;
    }

    /**
     * Fails immediately on null; a second call overwrites the first value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if activityComponent was never provided, as in
     * builder().meModel(m).build().
     */
    public MyAdsActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyAdsActivityComponent(this);
    }
  }
}
