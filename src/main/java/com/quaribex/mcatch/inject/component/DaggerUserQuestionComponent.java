/*
 * Connects QuestionsActivity to a QuestionPresenter through an object graph built on each call. A
 * new UserRepository is field-injected into a new UserServiceImpl. That service, with the parent
 * ActivityComponent's lifecycle provider and context, is injected into a new QuestionPresenter,
 * which is finally set on the activity. The component keeps only the ActivityComponent from its
 * Builder, and build() insists that it was supplied. Apart from that parent, the component holds
 * no objects between calls.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.login.QuestionPresenter;
import com.quaribex.mcatch.mvp.presenter.login.QuestionPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.login.QuestionPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.QuestionsActivity;

import dagger.internal.Preconditions;

public final class DaggerUserQuestionComponent implements UserQuestionComponent {
  /**
   * Final and set once; every presenter this component builds draws its base fields from it.
   */
  private final ActivityComponent activityComponent;

  private DaggerUserQuestionComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UserServiceImpl userServiceImpl() {
    // The service is created by its factory, and injectUserServiceImpl then gives it a new
    // repository.
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  private QuestionPresenter questionPresenter() {
    return injectQuestionPresenter(QuestionPresenter_Factory.newInstance());
  }

  @Override
  public void inject(QuestionsActivity questionsActivity) {
    injectQuestionsActivity(questionsActivity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectUserRepository(instance, new UserRepository());
    return instance;
  }

  private QuestionPresenter injectQuestionPresenter(QuestionPresenter instance) {
    // A null provision from the parent throws NullPointerException here, before the service is
    // built.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    QuestionPresenter_MembersInjector.injectUserServiceImpl(instance, userServiceImpl());
    return instance;
  }

  private QuestionsActivity injectQuestionsActivity(QuestionsActivity instance) {
    // The activity receives the presenter only after all of its fields are injected.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, questionPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder userModel(UserModel userModelModule) {
      // Checks for null and discards the module; it plays no part in the graph.
      Preconditions.checkNotNull(userModelModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public UserQuestionComponent build() {
      // IllegalStateException is thrown when activityComponent(...) was not called before build().
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserQuestionComponent(activityComponent);
    }
  }
}
