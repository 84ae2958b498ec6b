/*
 * Injects a MyPhotoWallActivity with a MyNoPhotoWallPresenter, the same presenter type used by the
 * no-photo-wall screen, building it fresh on each inject call. An ActivityComponent must be passed
 * to the builder. It is stored and later asked for the lifecycle provider and context that go into
 * the presenter's base fields. The presenter's MeServiceImpl and its MeRepository are also newly
 * created each time, so nothing is shared.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.MyNoPhotoWallPresenter;
import com.quaribex.mcatch.mvp.presenter.me.MyNoPhotoWallPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.MyNoPhotoWallPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MyPhotoWallActivity;

import dagger.internal.Preconditions;

public final class DaggerMyPhotoWallActivityComponent implements MyPhotoWallActivityComponent {
  /**
   * Holds the parent that provides lifecycleProvider() and context(); both are fetched during each
   * injection.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyPhotoWallActivityComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a separate service, with its own repository, on every call.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private MyNoPhotoWallPresenter myNoPhotoWallPresenter() {
    return injectMyNoPhotoWallPresenter(MyNoPhotoWallPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyPhotoWallActivity myPhotoWallActivity) {
    injectMyPhotoWallActivity(myPhotoWallActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private MyNoPhotoWallPresenter injectMyNoPhotoWallPresenter(MyNoPhotoWallPresenter instance) {
    // Base fields first. A null provision from the parent throws a NullPointerException before the
    // service is built.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MyNoPhotoWallPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MyPhotoWallActivity injectMyPhotoWallActivity(MyPhotoWallActivity instance) {
    // The activity's mPresenter receives a MyNoPhotoWallPresenter instance, and a second inject
    // replaces it with another one.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, myNoPhotoWallPresenter());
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

    public MyPhotoWallActivityComponent build() {
      // Fails with IllegalStateException when no ActivityComponent was given to the builder.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyPhotoWallActivityComponent(activityComponent);
    }
  }
}
