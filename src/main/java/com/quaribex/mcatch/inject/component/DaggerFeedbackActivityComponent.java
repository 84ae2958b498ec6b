/*
 * Gives a FeedbackActivity a new FeedbackPresenter on each inject call, wired with the lifecycle
 * provider and context from the parent ActivityComponent and a me service that owns a new
 * repository. The component is created only through builder(), which requires the
 * ActivityComponent before build(). The call path runs inject, activity injector, presenter
 * factory, then service factory, with no instances cached between calls.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.FeedbackPresenter;
import com.quaribex.mcatch.mvp.presenter.me.FeedbackPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.FeedbackPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.FeedbackActivity;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFeedbackActivityComponent implements FeedbackActivityComponent {
  // Parent component, the sole state held; read on every presenter build.
  private final ActivityComponent activityComponent;

  private DaggerFeedbackActivityComponent(ActivityComponent activityComponentParam) {

    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MeServiceImpl meServiceImpl() {
    // A new service per call, with its me repository set before return.
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private FeedbackPresenter feedbackPresenter() {
    return injectFeedbackPresenter(FeedbackPresenter_Factory.newInstance());
  }

  @Override
  public void inject(FeedbackActivity activity) {
    injectFeedbackActivity(activity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private FeedbackPresenter injectFeedbackPresenter(FeedbackPresenter instance) {
    // NullPointerException here if the parent returns null, raised before the service is built and
    // before the activity is touched.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    FeedbackPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    // Puts the fully wired presenter into the activity's presenter field.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, feedbackPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder meModel(MeModel meModel) {
      // Null throws NullPointerException; otherwise the builder comes back unchanged for chaining.
      Preconditions.checkNotNull(meModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public FeedbackActivityComponent build() {
      // Throws IllegalStateException when activityComponent(...) was never called.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerFeedbackActivityComponent(activityComponent);
    }
  }
}
