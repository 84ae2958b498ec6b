/*
 * Builds the presenter for VerifyCameraPreview2Activity and assigns it to the activity. A call to
 * inject runs injectVerifyCameraPreview2Activity, which builds a VerificationPhotoPresenter, which
 * in turn builds a MeServiceImpl holding a new MeRepository. The parent ActivityComponent supplies
 * the lifecycle provider and the context. Nothing is cached, so each inject call creates a new
 * presenter, service and repository. The Builder must receive an ActivityComponent before build is
 * called.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.VerificationPhotoPresenter;
import com.quaribex.mcatch.mvp.presenter.me.VerificationPhotoPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.VerificationPhotoPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.login.VerifyCameraPreview2Activity;

import dagger.internal.Preconditions;

public final class DaggerVerifyCameraPreview2Component implements VerifyCameraPreview2Component {
  /**
   * Parent component that supplies the lifecycle provider and context. It is the only state this
   * component holds between inject calls.
   */
  private final ActivityComponent activityComponent;

  private DaggerVerifyCameraPreview2Component(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(VerifyCameraPreview2Activity activity) {
    injectVerifyCameraPreview2Activity(activity);
  }

  /**
   * Unscoped: each call creates a new service, so two presenters never share a MeServiceImpl or
   * its MeRepository.
   */
  private MeServiceImpl getMeServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private VerificationPhotoPresenter getVerificationPhotoPresenter() {
    return injectVerificationPhotoPresenter(VerificationPhotoPresenter_Factory.newInstance());
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private VerificationPhotoPresenter injectVerificationPhotoPresenter(
      VerificationPhotoPresenter instance) {
    // checkNotNullFromComponent throws if the parent returns null for either binding, so a missing
    // lifecycle provider or context fails here rather than later inside the presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    VerificationPhotoPresenter_MembersInjector.injectMeServiceImpl(instance, getMeServiceImpl());
    return instance;
  }

  private VerifyCameraPreview2Activity injectVerifyCameraPreview2Activity(
      VerifyCameraPreview2Activity instance) {
    // The presenter is fully built, including its service, before it is stored in the activity's
    // mPresenter field.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getVerificationPhotoPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Only null-checks the module and then drops it, because no binding in this component reads
     * from MeModel.
     */
    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public VerifyCameraPreview2Component build() {
      // Throws IllegalStateException if activityComponent(...) was never called, so that call is a
      // required step before build.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerVerifyCameraPreview2Component(activityComponent);
    }
  }
}
