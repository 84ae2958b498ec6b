/*
 * Wires a MyProfileActivity by creating a MyNoPhotoWallPresenter and storing it in the activity's
 * presenter field. Callers use the Builder to supply a non-null ActivityComponent, call build,
 * then call inject. The component keeps only that ActivityComponent as state. Every inject call
 * builds a new MeRepository, MeServiceImpl and presenter, so nothing is shared between calls.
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
import com.quaribex.mcatch.ui.me.MyProfileActivity;

import dagger.internal.Preconditions;

// 生成的dagger组件的实现并给MyProfileActivity赋值

public final class DaggerMyProfileActivityComponent implements MyProfileActivityComponent {
  /**
   * Supplies the lifecycle provider and context for each presenter; build ensures it is not null.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyProfileActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MyProfileActivity myProfileActivity) {
    injectMyProfileActivity(myProfileActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  /**
   * Unscoped: each call returns a new MeServiceImpl that holds its own new MeRepository.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private MyNoPhotoWallPresenter injectMyNoPhotoWallPresenter(MyNoPhotoWallPresenter instance) {
    // Throws NullPointerException if the ActivityComponent yields a null lifecycle provider or
    // context, so no presenter with those fields null reaches the activity.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MyNoPhotoWallPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MyNoPhotoWallPresenter myNoPhotoWallPresenter() {
    return injectMyNoPhotoWallPresenter(MyNoPhotoWallPresenter_Factory.newInstance());
  }

  private MyProfileActivity injectMyProfileActivity(MyProfileActivity instance) {
    // Each inject call replaces mPresenter with a newly built presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, myNoPhotoWallPresenter());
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
      // Rejects null at once with NullPointerException rather than deferring the failure to build.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MyProfileActivityComponent build() {
      // Throws IllegalStateException when activityComponent was never called, which keeps the
      // field read during presenter injection from being null.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyProfileActivityComponent(activityComponent);
    }
  }
}
