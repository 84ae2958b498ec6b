/*
 * Builds the presenter for a MyChangeEmailActivity by hand, using factories and field injectors,
 * each time inject is called. The builder must be given an ActivityComponent. The component keeps
 * it and asks it for the lifecycle provider and context that the presenter's base class needs.
 * Every injection creates a new presenter, a new MeServiceImpl and a new MeRepository, and nothing
 * is cached between calls.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.MyChangeEmailPresenter;
import com.quaribex.mcatch.mvp.presenter.me.MyChangeEmailPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.MyChangeEmailPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MyChangeEmailActivity;

import dagger.internal.Preconditions;

public final class DaggerMyChangeEmailComponent implements MyChangeEmailComponent {
  /**
   * Parent component that supplies lifecycleProvider() and context(). It is read at each
   * injection, not when build() runs, so a bad binding only fails once inject is called.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyChangeEmailComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped: every call returns a separate service with its own new MeRepository.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private MyChangeEmailPresenter myChangeEmailPresenter() {
    return injectMyChangeEmailPresenter(MyChangeEmailPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyChangeEmailActivity myChangeEmailActivity) {
    injectMyChangeEmailActivity(myChangeEmailActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private MyChangeEmailPresenter injectMyChangeEmailPresenter(MyChangeEmailPresenter instance) {
    // The base-class fields are set before the service. checkNotNullFromComponent throws a
    // NullPointerException here if the parent returns null for either binding.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MyChangeEmailPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  /**
   * Sets the activity's mPresenter field. If inject runs twice on the same activity, the field is
   * replaced by a second, unrelated presenter.
   */
  private MyChangeEmailActivity injectMyChangeEmailActivity(MyChangeEmailActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, myChangeEmailPresenter());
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

    public MyChangeEmailComponent build() {
      // Throws IllegalStateException if activityComponent(...) was never called. A null argument
      // was already rejected there with a NullPointerException.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyChangeEmailComponent(activityComponent);
    }
  }
}
