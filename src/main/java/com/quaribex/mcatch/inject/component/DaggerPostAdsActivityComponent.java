/*
 * Wires PostAdsActivity to a new AdsPortPresenter. The presenter gets its lifecycle provider and
 * context from the ActivityComponent passed to the Builder, and an AdsServiceImpl that holds a new
 * AdsRepository. Build must come after activityComponent, and inject may be called repeatedly.
 * Each call constructs a separate repository, service and presenter, with only the
 * ActivityComponent kept as state.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.AdsRepository;
import com.quaribex.mcatch.inject.module.AdsModel;
import com.quaribex.mcatch.mvp.presenter.ads.AdsPortPresenter;
import com.quaribex.mcatch.mvp.presenter.ads.AdsPortPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.ads.AdsPortPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.ads.PostAdsActivity;

import dagger.internal.Preconditions;

// 生成的dagger组件的实现并给PostAdsActivity赋值

public final class DaggerPostAdsActivityComponent implements PostAdsActivityComponent {
  private final ActivityComponent activityComponent;

  /**
   * Reachable only from Builder.build, which has already rejected a missing ActivityComponent.
   */
  private DaggerPostAdsActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PostAdsActivity postAdsActivity) {
    injectPostAdsActivity(postAdsActivity);
  }

  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    // Each service receives its own newly constructed AdsRepository.
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
  }

  /**
   * Unscoped factory method, called once per presenter.
   */
  private AdsServiceImpl adsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private AdsPortPresenter injectAdsPortPresenter(AdsPortPresenter instance) {
    // A null from the ActivityComponent throws NullPointerException here or on the next line, and
    // the presenter is then discarded.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // Attached last, using a service that adsServiceImpl builds on the spot.
    AdsPortPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImpl());
    return instance;
  }

  private AdsPortPresenter adsPortPresenter() {
    return injectAdsPortPresenter(AdsPortPresenter_Factory.newInstance());
  }

  private PostAdsActivity injectPostAdsActivity(PostAdsActivity instance) {
    // Replaces mPresenter with the new presenter on every inject call.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, adsPortPresenter());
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
    public Builder adsModel(AdsModel adsModel) {
      Preconditions.checkNotNull(adsModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Throws NullPointerException on null; the stored value is what build later checks.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public PostAdsActivityComponent build() {
      // Throws IllegalStateException if no ActivityComponent was set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerPostAdsActivityComponent(activityComponent);
    }
  }
}
