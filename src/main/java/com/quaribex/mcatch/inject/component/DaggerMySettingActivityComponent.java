/*
 * Gives a MySettingActivity its presenter: a new MySettingPresenter carrying the lifecycle
 * provider and context from an ActivityComponent, plus a new MeServiceImpl. The Builder must
 * receive a non-null ActivityComponent before build, and after that inject may be called any
 * number of times. The only state held is the ActivityComponent. Each inject builds a separate
 * repository, service and presenter chain.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.MySettingPresenter;
import com.quaribex.mcatch.mvp.presenter.me.MySettingPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.MySettingPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MySettingActivity;

import dagger.internal.Preconditions;

// 生成的dagger组件的实现并给MySettingActivity赋值

public final class DaggerMySettingActivityComponent implements MySettingActivityComponent {
  private final ActivityComponent activityComponent;

  /**
   * Private, so the only way in is Builder.build, which has already checked the argument.
   */
  private DaggerMySettingActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MySettingActivity mySettingActivity) {
    injectMySettingActivity(mySettingActivity);
  }

  /**
   * Sets the repository on a service that MeServiceImpl_Factory constructed and returns that same
   * instance.
   */
  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private MySettingPresenter injectMySettingPresenter(MySettingPresenter instance) {
    // The base presenter fields are set first from the ActivityComponent; a null from either
    // provision throws NullPointerException before the service is attached.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // Calls meServiceImpl afresh, so no two presenters share a service.
    MySettingPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MySettingPresenter mySettingPresenter() {
    return injectMySettingPresenter(MySettingPresenter_Factory.newInstance());
  }

  private MySettingActivity injectMySettingActivity(MySettingActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mySettingPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * @deprecated The module is not used by this component; the argument
     * is only checked for null.
     */
    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument throws NullPointerException here.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MySettingActivityComponent build() {
      // Throws IllegalStateException if activityComponent was never set, so every built component
      // has a non-null ActivityComponent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMySettingActivityComponent(activityComponent);
    }
  }
}
