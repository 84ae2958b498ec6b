/*
 * Produces a MyVerifyPasswordPresenter for a MyVerifyPasswordActivity and sets it as the
 * activity's presenter. Construction runs through the Builder, which requires a non-null
 * ActivityComponent. Inject then walks from activity to presenter to service to repository,
 * building each one new. Only the ActivityComponent is kept between calls, so calling inject twice
 * gives the activity a second, independent presenter.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.MyVerifyPasswordPresenter;
import com.quaribex.mcatch.mvp.presenter.me.MyVerifyPasswordPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.MyVerifyPasswordPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MyVerifyPasswordActivity;

import dagger.internal.Preconditions;

// 生成的dagger组件的实现并给MyVerifyPasswordActivity赋值

public final class DaggerMyVerifyPasswordActivityComponent implements MyVerifyPasswordActivityComponent {
  private final ActivityComponent activityComponent;

  private DaggerMyVerifyPasswordActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  /**
   * Returns a fresh Builder each time; builders are not shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MyVerifyPasswordActivity myVerifyPasswordActivity) {
    injectMyVerifyPasswordActivity(myVerifyPasswordActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    // A new MeRepository per service, so repositories are never shared across presenters.
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private MyVerifyPasswordPresenter injectMyVerifyPasswordPresenter(MyVerifyPasswordPresenter instance) {
    // Both provisions are checked for null; a null lifecycle provider or context throws
    // NullPointerException and no presenter is returned.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // Set after the base fields; meServiceImpl builds the service graph on demand.
    MyVerifyPasswordPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MyVerifyPasswordPresenter myVerifyPasswordPresenter() {
    return injectMyVerifyPasswordPresenter(MyVerifyPasswordPresenter_Factory.newInstance());
  }

  private MyVerifyPasswordActivity injectMyVerifyPasswordActivity(MyVerifyPasswordActivity instance) {
    // Assigns the newly built presenter to mPresenter; the same activity can be injected again and
    // receives a new one.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, myVerifyPasswordPresenter());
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
      // Null throws NullPointerException; calling this again overwrites the earlier value.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MyVerifyPasswordActivityComponent build() {
      // Throws IllegalStateException when no ActivityComponent was given.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyVerifyPasswordActivityComponent(activityComponent);
    }
  }
}
