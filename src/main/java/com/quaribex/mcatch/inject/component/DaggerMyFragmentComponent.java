/*
 * Gives a MeFragment its MePresenter when inject is called, and builds that presenter together
 * with two services, each backed by its own repository. The only required input is an
 * ActivityComponent. It is kept in a field and consulted during each injection for the lifecycle
 * provider and context. Each call produces a new presenter, MeServiceImpl, AdsServiceImpl,
 * MeRepository and AdsRepository, so no state is shared between injections.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.AdsRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.AdsModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.MePresenter;
import com.quaribex.mcatch.mvp.presenter.me.MePresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.MePresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MeFragment;

import dagger.internal.Preconditions;

public final class DaggerMyFragmentComponent implements MyFragmentComponent {
  /**
   * Source of lifecycleProvider() and context() for the presenter; it is looked up on every
   * injection rather than once at build time.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyFragmentComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No scoping: each call constructs a new service and a new MeRepository inside it.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  /**
   * Same pattern as meServiceImpl(): a new AdsServiceImpl whose AdsRepository is created right
   * here.
   */
  private AdsServiceImpl adsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private MePresenter mePresenter() {
    return injectMePresenter(MePresenter_Factory.newInstance());
  }

  @Override
  public void inject(MeFragment meFragment) {
    injectMeFragment(meFragment);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
  }

  private MePresenter injectMePresenter(MePresenter instance) {
    // The two base-presenter fields come from the parent component. A null from either provision
    // throws a NullPointerException before any service is built.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MePresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    // Both services are built inside this call, one after the other, so a single MePresenter holds
    // one MeServiceImpl and one AdsServiceImpl that no other presenter sees.
    MePresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImpl());
    return instance;
  }

  private MeFragment injectMeFragment(MeFragment instance) {
    // Uses the fragment-side injector for mPresenter; a repeated inject overwrites it with a new
    // presenter.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder adsModel(AdsModel adsModel) {
      Preconditions.checkNotNull(adsModel);
      return this;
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

    public MyFragmentComponent build() {
      // Missing activityComponent(...) makes this throw IllegalStateException instead of returning
      // a component with a null parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyFragmentComponent(activityComponent);
    }
  }
}
