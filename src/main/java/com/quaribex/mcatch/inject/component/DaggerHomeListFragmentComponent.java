/*
 * Prepares HomeListFragment by building a fresh HomeUserListPresenter each time inject runs. The
 * presenter gets its lifecycle provider and context from the parent ActivityComponent, plus its
 * own HomeServiceImpl and MeServiceImpl, each holding a newly created repository. The finished
 * presenter is placed in the fragment through the base fragment's injector. The parent component,
 * required by the Builder before build, is the only retained state, so separate fragments never
 * share presenters, services or repositories.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.home.HomeUserListPresenter;
import com.quaribex.mcatch.mvp.presenter.home.HomeUserListPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.home.HomeUserListPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.home.HomeListFragment;

import dagger.internal.Preconditions;

public final class DaggerHomeListFragmentComponent implements HomeListFragmentComponent {
  /**
   * Consulted on every presenter assembly for two values. Non-null after build, since the Builder
   * checks both null and absence.
   */
  private final ActivityComponent activityComponent;

  /**
   * Copies the reference that Builder.build has already validated.
   */
  private DaggerHomeListFragmentComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Creates a distinct HomeServiceImpl per call and sets a new HomeRepository on it.
   */
  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  /**
   * Creates a distinct MeServiceImpl per call, with a new MeRepository.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  /**
   * Runs once for each inject, so every fragment gets a separate presenter.
   */
  private HomeUserListPresenter homeUserListPresenter() {
    return injectHomeUserListPresenter(HomeUserListPresenter_Factory.newInstance());
  }

  /**
   * Populates the supplied fragment in place and discards the helper's return value.
   */
  @Override
  public void inject(HomeListFragment fragment) {
    injectHomeListFragment(fragment);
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
   * Base presenter members are set before the two services. Should the parent's
   * lifecycleProvider() or context() return null, checkNotNullFromComponent throws
   * NullPointerException and no service is created.
   */
  private HomeUserListPresenter injectHomeUserListPresenter(HomeUserListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.context()));
    HomeUserListPresenter_MembersInjector.injectHomeServiceImpl(instance,
            homeServiceImpl());
    HomeUserListPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  /**
   * Only sets mPresenter on the fragment it is handed; it does not create the fragment.
   */
  private HomeListFragment injectHomeListFragment(HomeListFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, homeUserListPresenter());
    return instance;
  }

  /**
   * Three module setters are offered, but only activityComponent is actually kept.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      // Throws NullPointerException for null and otherwise returns the builder unchanged.
      Preconditions.checkNotNull(homeModel);
      return this;
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      // chatModel follows the same rule: null is rejected and any other value is ignored.
      Preconditions.checkNotNull(chatModel);
      return this;
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder meModel(MeModel meModel) {
      // Same as the other module setters: the value is checked for null and then dropped.
      Preconditions.checkNotNull(meModel);
      return this;
    }


    /**
     * Rejects null at once with NullPointerException. A later call replaces the earlier value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if activityComponent is missing. Setting only the three
     * modules, as in builder().homeModel(h).chatModel(c).meModel(m).build(), still fails.
     */
    public HomeListFragmentComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeListFragmentComponent(this);
    }
  }
}
