/*
 * Wires HistoryLikeOrBrowseListFragment to a new HistoryLikePresenter on each inject call. The
 * presenter first takes its lifecycle provider and context from the ActivityComponent that the
 * Builder requires. It then receives new history, me and ads services, each built on its own new
 * repository. Nothing is scoped or cached, so presenters created by separate inject calls share no
 * services or repositories. Module setters on the Builder check for null and keep nothing; only
 * the ActivityComponent reaches the component.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpLazyFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.AdsRepository;
import com.quaribex.mcatch.data.repository.HistoryRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.AdsModel;
import com.quaribex.mcatch.inject.module.HistoryModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.history.HistoryLikePresenter;
import com.quaribex.mcatch.mvp.presenter.history.HistoryLikePresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.history.HistoryLikePresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.history.HistoryLikeOrBrowseListFragment;

import dagger.internal.Preconditions;

public final class DaggerHistoryLikeFragmentComponent implements HistoryLikeFragmentComponent {
  /**
   * Held for the component's lifetime and asked for the lifecycle provider and context each time a
   * presenter is assembled.
   */
  private final ActivityComponent activityComponent;

  private DaggerHistoryLikeFragmentComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private HistoryServiceImpl getHistoryServiceImpl() {
    return injectHistoryServiceImpl(HistoryServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl getMeServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  /**
   * Returns a distinct AdsServiceImpl per call, backed by a new AdsRepository, so ads data is not
   * shared between presenters.
   */
  private AdsServiceImpl getAdsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private HistoryLikePresenter getHistoryLikePresenter() {
    return injectHistoryLikePresenter(HistoryLikePresenter_Factory.newInstance());
  }

  @Override
  public void inject(HistoryLikeOrBrowseListFragment historyLikeOrBrowseListFragment) {
    injectHistoryLikeOrBrowseListFragment(historyLikeOrBrowseListFragment);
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

  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
  }

  private HistoryLikePresenter injectHistoryLikePresenter(HistoryLikePresenter instance) {
    // Lifecycle provider and context are filled before the services; a null from either
    // ActivityComponent method makes checkNotNullFromComponent throw NullPointerException and
    // stops the wiring at that point.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    HistoryLikePresenter_MembersInjector.injectHistoryServiceImpl(
        instance, getHistoryServiceImpl());
    HistoryLikePresenter_MembersInjector.injectMeServiceImpl(instance, getMeServiceImpl());
    // Services are set in the fixed order history, me, ads, and each getter call constructs a new
    // instance with its own repository.
    HistoryLikePresenter_MembersInjector.injectAdsServiceImpl(instance, getAdsServiceImpl());
    return instance;
  }

  private HistoryLikeOrBrowseListFragment injectHistoryLikeOrBrowseListFragment(
      HistoryLikeOrBrowseListFragment historyLikeOrBrowseListFragment) {
    // Uses the lazy-fragment injector, so the presenter lands in the field declared by
    // BaseMvpLazyFragment only after all its dependencies are set.
    BaseMvpLazyFragment_MembersInjector.injectMPresenter(
        historyLikeOrBrowseListFragment, getHistoryLikePresenter());
    return historyLikeOrBrowseListFragment;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder historyModel(HistoryModel historyModel) {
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
    public Builder adsModel(AdsModel adsModel) {
      // Passing null throws NullPointerException; a non-null module is ignored.
      Preconditions.checkNotNull(adsModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public HistoryLikeFragmentComponent build() {
      // Fails with IllegalStateException if no ActivityComponent was supplied, which guarantees
      // the field read by the presenter wiring is non-null.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHistoryLikeFragmentComponent(activityComponent);
    }
  }
}
