/*
 * Supplies HomePinYourAdsActivity with a new HomePinYourAdsPresenter each time inject runs. The
 * presenter gets its lifecycle provider and context from the required ActivityComponent, then a
 * new ads service and a new me service, each holding a fresh repository. No instance is cached
 * between calls. The Builder's adsModel setter only rejects null, so the ActivityComponent is the
 * component's only input.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.AdsRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.AdsModel;
import com.quaribex.mcatch.mvp.presenter.home.HomePinYourAdsPresenter;
import com.quaribex.mcatch.mvp.presenter.home.HomePinYourAdsPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.home.HomePinYourAdsPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.home.HomePinYourAdsActivity;

import dagger.internal.Preconditions;

public final class DaggerHomeAdsYourAdsComponent implements HomeAdsYourAdsComponent {
  /**
   * Provides the lifecycle provider and context for each presenter built by this component.
   */
  private final ActivityComponent activityComponent;

  private DaggerHomeAdsYourAdsComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No scoping: each call yields a new AdsServiceImpl over a new AdsRepository.
   */
  private AdsServiceImpl getAdsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl getMeServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private HomePinYourAdsPresenter getHomePinYourAdsPresenter() {
    return injectHomePinYourAdsPresenter(HomePinYourAdsPresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomePinYourAdsActivity homePinYourAdsActivity) {
    injectHomePinYourAdsActivity(homePinYourAdsActivity);
  }

  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private HomePinYourAdsPresenter injectHomePinYourAdsPresenter(HomePinYourAdsPresenter instance) {
    // Base fields first; checkNotNullFromComponent throws NullPointerException if the
    // ActivityComponent yields null for the lifecycle provider or context, before the ads and me
    // services are built.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    HomePinYourAdsPresenter_MembersInjector.injectAdsServiceImpl(instance, getAdsServiceImpl());
    HomePinYourAdsPresenter_MembersInjector.injectMeServiceImpl(instance, getMeServiceImpl());
    return instance;
  }

  private HomePinYourAdsActivity injectHomePinYourAdsActivity(
      HomePinYourAdsActivity homePinYourAdsActivity) {
    // Targets the presenter field from BaseMvpActivity, so this component serves an activity
    // rather than a fragment.
    BaseMvpActivity_MembersInjector.injectMPresenter(
        homePinYourAdsActivity, getHomePinYourAdsPresenter());
    return homePinYourAdsActivity;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder adsModel(AdsModel adsModel) {
      Preconditions.checkNotNull(adsModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public HomeAdsYourAdsComponent build() {
      // Throws IllegalStateException when activityComponent(...) was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeAdsYourAdsComponent(activityComponent);
    }
  }
}
