/*
 * Supplies a MyPrivacySettingActivity with a SettingNotificationPresenter, creating that presenter
 * and its dependencies whenever inject is called. The builder demands an ActivityComponent. The
 * component keeps it and, at injection time, takes the lifecycle provider and context from it for
 * the presenter's base class. A new MeServiceImpl with a new MeRepository is made for every
 * presenter, so each injection stands alone.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.SettingNotificationPresenter;
import com.quaribex.mcatch.mvp.presenter.me.SettingNotificationPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.SettingNotificationPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MyPrivacySettingActivity;

import dagger.internal.Preconditions;

public final class DaggerMyPrivacySettingActivityComponent implements MyPrivacySettingActivityComponent {
  /**
   * Parent component; its lifecycleProvider() and context() are read on each injection rather than
   * captured once when the component is built.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyPrivacySettingActivityComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call yields a new MeServiceImpl wired to a new MeRepository.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private SettingNotificationPresenter settingNotificationPresenter() {
    return injectSettingNotificationPresenter(SettingNotificationPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyPrivacySettingActivity myPrivacySettingActivity) {
    injectMyPrivacySettingActivity(myPrivacySettingActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private SettingNotificationPresenter injectSettingNotificationPresenter(SettingNotificationPresenter instance) {
    // A null lifecycle provider or context from the parent stops injection here with a
    // NullPointerException.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    SettingNotificationPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MyPrivacySettingActivity injectMyPrivacySettingActivity(MyPrivacySettingActivity instance) {
    // The privacy-setting screen is given a SettingNotificationPresenter as its mPresenter.
    // Repeating inject replaces it with a new instance.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, settingNotificationPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MyPrivacySettingActivityComponent build() {
      // Throws IllegalStateException if activityComponent(...) was skipped, so a component never
      // exists without its parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyPrivacySettingActivityComponent(activityComponent);
    }
  }
}
