/*
 * Wires HistoryAdsListFragment to a freshly built HistoryAdsPresenter. inject creates the
 * presenter and fills its lifecycle provider and context from the ActivityComponent given to the
 * Builder. It then gives the presenter new history, me and home services, each holding its own new
 * repository, and finally stores the presenter in the fragment. Nothing is cached, so every inject
 * call produces one new presenter, three new services and three new repositories. The Builder must
 * receive an ActivityComponent before build(); the module setters only null-check their argument.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpLazyFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.HistoryRepository;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.HistoryModel;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.history.HistoryAdsPresenter;
import com.quaribex.mcatch.mvp.presenter.history.HistoryAdsPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.history.HistoryAdsPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.history.HistoryAdsListFragment;

import dagger.internal.Preconditions;

public final class DaggerHistoryAdsListComponent implements HistoryAdsListComponent {
  /**
   * Sole source of the lifecycle provider and context handed to each presenter; it is queried
   * again on every inject rather than read once at build time.
   */
  private final ActivityComponent activityComponent;

  private DaggerHistoryAdsListComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped: each call returns a distinct service wired to its own new HistoryRepository, so no
   * repository state is shared between presenters or across inject calls.
   */
  private HistoryServiceImpl getHistoryServiceImpl() {
    return injectHistoryServiceImpl(HistoryServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl getMeServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private HomeServiceImpl getHomeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  private HistoryAdsPresenter getHistoryAdsPresenter() {
    return injectHistoryAdsPresenter(HistoryAdsPresenter_Factory.newInstance());
  }

  @Override
  public void inject(HistoryAdsListFragment historyAdsListFragment) {
    injectHistoryAdsListFragment(historyAdsListFragment);
  }

  private HistoryServiceImpl injectHistoryServiceImpl(HistoryServiceImpl instance) {
    HistoryServiceImpl_MembersInjector.injectHistoryRepository(
        instance, new HistoryRepository());
    return instance;
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, new HomeRepository());
    return instance;
  }

  private HistoryAdsPresenter injectHistoryAdsPresenter(HistoryAdsPresenter instance) {
    // Base-class fields are set first; if the ActivityComponent returns null for the lifecycle
    // provider or context, checkNotNullFromComponent throws NullPointerException before any
    // service is created.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    HistoryAdsPresenter_MembersInjector.injectHistoryServiceImpl(
        instance, getHistoryServiceImpl());
    HistoryAdsPresenter_MembersInjector.injectMeServiceImpl(instance, getMeServiceImpl());
    HistoryAdsPresenter_MembersInjector.injectHomeServiceImpl(instance, getHomeServiceImpl());
    return instance;
  }

  private HistoryAdsListFragment injectHistoryAdsListFragment(
      HistoryAdsListFragment historyAdsListFragment) {
    // The presenter is fully wired before it reaches the fragment, so the fragment never holds a
    // presenter whose services are unset.
    BaseMvpLazyFragment_MembersInjector.injectMPresenter(
        historyAdsListFragment, getHistoryAdsPresenter());
    return historyAdsListFragment;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder historyModel(HistoryModel historyModel) {
      // A null module still fails here with NullPointerException, even though the value is then
      // discarded.
      Preconditions.checkNotNull(historyModel);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      Preconditions.checkNotNull(homeModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public HistoryAdsListComponent build() {
      // Throws IllegalStateException when activityComponent(...) was never called, so a component
      // never exists without its ActivityComponent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHistoryAdsListComponent(activityComponent);
    }
  }
}
