/*
 * Hands a MyNoPhotoWallActivity a MyNoPhotoWallPresenter built on demand whenever inject is
 * called. The builder requires an ActivityComponent. The component holds it and queries it during
 * each injection for the lifecycle provider and context set on the presenter's base class. The
 * presenter's single service, MeServiceImpl, and that service's MeRepository are created anew for
 * every presenter, so successive injections share nothing.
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
import com.quaribex.mcatch.ui.me.MyNoPhotoWallActivity;

import dagger.internal.Preconditions;

public final class DaggerMyNoPhotoWallComponent implements MyNoPhotoWallComponent {
  /**
   * Parent component; its lifecycleProvider() and context() are requested during injection, not in
   * the constructor.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyNoPhotoWallComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new service and repository on every call; there is no cached instance.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private MyNoPhotoWallPresenter myNoPhotoWallPresenter() {
    return injectMyNoPhotoWallPresenter(MyNoPhotoWallPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyNoPhotoWallActivity myNoPhotoWallActivity) {
    injectMyNoPhotoWallActivity(myNoPhotoWallActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private MyNoPhotoWallPresenter injectMyNoPhotoWallPresenter(MyNoPhotoWallPresenter instance) {
    // A null lifecycle provider or context from the parent fails here with a NullPointerException,
    // before the service is attached.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MyNoPhotoWallPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MyNoPhotoWallActivity injectMyNoPhotoWallActivity(MyNoPhotoWallActivity instance) {
    // Overwrites mPresenter; injecting the same activity again swaps in a different presenter
    // object.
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

    public MyNoPhotoWallComponent build() {
      // Throws IllegalStateException if the parent component was never supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyNoPhotoWallComponent(activityComponent);
    }
  }
}
