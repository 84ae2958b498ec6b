/*
 * Supplies HomeFragment with a new HomeFragmentPresenter on each inject. The presenter's lifecycle
 * provider and context come from the parent ActivityComponent rather than from the fragment. It
 * also receives newly built HomeServiceImpl and MeServiceImpl objects, which get a HomeRepository
 * and a MeRepository. The Builder must be given the parent component before build, and that
 * reference is the only field kept. No object is reused between inject calls.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.HomeFragmentPresenter;
import com.quaribex.mcatch.mvp.presenter.HomeFragmentPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.HomeFragmentPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.home.HomeFragment;

import dagger.internal.Preconditions;

public final class DaggerHomeFragmentComponent implements HomeFragmentComponent {
  /**
   * The only source here of the presenter's lifecycle provider and context. It is guaranteed
   * non-null once build has returned.
   */
  private final ActivityComponent activityComponent;

  /**
   * Trusts the Builder to have checked the reference already; no validation is repeated here.
   */
  private DaggerHomeFragmentComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Each call builds a separate service with its own HomeRepository, so two presenters never share
   * one.
   */
  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  /**
   * Returns a new MeServiceImpl backed by a new MeRepository on every call.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  /**
   * Invoked once per inject, giving every fragment instance its own presenter graph.
   */
  private HomeFragmentPresenter homeFragmentPresenter() {
    return injectHomeFragmentPresenter(HomeFragmentPresenter_Factory.newInstance());
  }

  /**
   * Mutates the fragment passed in; nothing is returned to the caller.
   */
  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, new HomeRepository());
    return instance;
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  /**
   * Sets the base members first, then the services. A null from the parent's lifecycleProvider()
   * or context() makes checkNotNullFromComponent throw NullPointerException before
   * homeServiceImpl() runs.
   */
  private HomeFragmentPresenter injectHomeFragmentPresenter(HomeFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.context()));
    HomeFragmentPresenter_MembersInjector.injectHomeServiceImpl(instance,
            homeServiceImpl());
    HomeFragmentPresenter_MembersInjector.injectMeServiceImpl(instance,
            meServiceImpl());
    return instance;
  }

  /**
   * Uses the base fragment's injector to set mPresenter on the existing fragment.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, homeFragmentPresenter());
    return instance;
  }

  /**
   * Holds just the parent component. homeModel and meModel validate their argument and store
   * nothing.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      // Null throws NullPointerException. Any other value leaves the builder as it was.
      Preconditions.checkNotNull(homeModel);
      return this;
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder meModel(MeModel meModel) {
      // Behaves like homeModel: the argument is null-checked and discarded.
      Preconditions.checkNotNull(meModel);
      return this;
    }


    /**
     * The one required setter. A null argument throws immediately, and a repeated call overwrites
     * the stored value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Fails with IllegalStateException if activityComponent is still unset, as in
     * builder().meModel(m).build().
     */
    public HomeFragmentComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeFragmentComponent(this);
    }
  }
}
