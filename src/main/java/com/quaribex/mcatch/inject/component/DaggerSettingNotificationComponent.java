/*
 * Wires a MyMessageNotificationActivity to its presenter by building a new object chain on each
 * inject call. A new MeRepository goes into a new MeServiceImpl. That service, with the lifecycle
 * provider and context from the parent ActivityComponent, goes into a new
 * SettingNotificationPresenter, which becomes the activity's presenter. The only state kept is the
 * ActivityComponent given to the Builder, and build() refuses to run until it is set. Nothing is
 * cached between calls, so two injections get two separate presenters, services and repositories.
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
import com.quaribex.mcatch.ui.me.MyMessageNotificationActivity;

import dagger.internal.Preconditions;

public final class DaggerSettingNotificationComponent implements SettingNotificationComponent {
  /**
   * The parent component is asked for a lifecycle provider and context each time a presenter is
   * built, not once at construction.
   */
  private final ActivityComponent activityComponent;

  private DaggerSettingNotificationComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs through the factory, then field-injects, so the service is handed on only after its
   * repository is set.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private SettingNotificationPresenter settingNotificationPresenter() {
    return injectSettingNotificationPresenter(SettingNotificationPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyMessageNotificationActivity myMessageNotificationActivity) {
    injectMyMessageNotificationActivity(myMessageNotificationActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private SettingNotificationPresenter injectSettingNotificationPresenter(
      SettingNotificationPresenter instance) {
    // Throws NullPointerException if the parent component returns null here, so the injection
    // fails before the activity gets a presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    SettingNotificationPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MyMessageNotificationActivity injectMyMessageNotificationActivity(
      MyMessageNotificationActivity instance) {
    // The presenter handed over is already fully injected, because settingNotificationPresenter()
    // finishes its field injection first.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, settingNotificationPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder meModel(MeModel meModelModule) {
      Preconditions.checkNotNull(meModelModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public SettingNotificationComponent build() {
      // Throws IllegalStateException when activityComponent(...) was never called, since every
      // presenter needs the parent's lifecycle provider and context.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerSettingNotificationComponent(activityComponent);
    }
  }
}
