/*
 * Gives a ResetPasswordActivity a ResetPasswordPresenter through a single inject call. The Builder
 * requires a non-null ActivityComponent, whose lifecycle provider and context go into each
 * presenter. The presenter's service is a new MeServiceImpl with a new MeRepository. Nothing
 * except the ActivityComponent is stored, so repeated inject calls each build the whole
 * repository, service and presenter chain again.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.ResetPasswordPresenter;
import com.quaribex.mcatch.mvp.presenter.me.ResetPasswordPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.ResetPasswordPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.ResetPasswordActivity;

import dagger.internal.Preconditions;

// 生成的dagger组件的实现并给ResetPasswordActivity赋值

public final class DaggerResetPasswordActivityComponent implements ResetPasswordActivityComponent {
  /**
   * Consulted for the lifecycle provider and context on every inject; build ensures it is set.
   */
  private final ActivityComponent activityComponent;

  private DaggerResetPasswordActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  /**
   * The only public way to create this component.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ResetPasswordActivity resetPasswordActivity) {
    injectResetPasswordActivity(resetPasswordActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    // The repository is created with its no-argument constructor for each service.
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private ResetPasswordPresenter injectResetPasswordPresenter(ResetPasswordPresenter instance) {
    // Each provision must be non-null, or NullPointerException aborts the injection before the
    // activity is touched.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // The service is created after the base fields, so a failed null check builds no service.
    ResetPasswordPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private ResetPasswordPresenter resetPasswordPresenter() {
    // A new presenter per call; no instance is reused.
    return injectResetPasswordPresenter(ResetPasswordPresenter_Factory.newInstance());
  }

  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, resetPasswordPresenter());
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
      // Null throws NullPointerException immediately; a later call replaces the stored value.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ResetPasswordActivityComponent build() {
      // Throws IllegalStateException when activityComponent was never supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerResetPasswordActivityComponent(activityComponent);
    }
  }
}
