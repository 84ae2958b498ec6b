/*
 * Equips a MyPawActivity with a MyPawPresenter that depends on both a MeServiceImpl and an
 * AdsServiceImpl, assembling the whole chain on each inject call. The builder needs an
 * ActivityComponent, which is kept and read during injection for the lifecycle provider and
 * context. Each presenter gets its own pair of services, and each service gets its own new
 * repository, so there is no shared state between injections.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.AdsRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.MyPawPresenter;
import com.quaribex.mcatch.mvp.presenter.me.MyPawPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.MyPawPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MyPawActivity;

import dagger.internal.Preconditions;

public final class DaggerMyPawActivityComponent implements MyPawActivityComponent {
  /**
   * Queried for lifecycleProvider() and context() every time a presenter is assembled.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyPawActivityComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new MeServiceImpl with a new MeRepository on every call.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  /**
   * The ads service is built straight from its factory; the builder takes no ads module for it,
   * and none is needed because its repository is created with new.
   */
  private AdsServiceImpl adsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private MyPawPresenter myPawPresenter() {
    return injectMyPawPresenter(MyPawPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyPawActivity myPawActivity) {
    injectMyPawActivity(myPawActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
  }

  private MyPawPresenter injectMyPawPresenter(MyPawPresenter instance) {
    // The parent's two bindings are checked for null here. A null makes injection fail with a
    // NullPointerException before either service is created.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MyPawPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    // The ads service is attached after the me service; each is a distinct instance made for this
    // presenter alone.
    MyPawPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImpl());
    return instance;
  }

  private MyPawActivity injectMyPawActivity(MyPawActivity instance) {
    // Replaces any presenter already in mPresenter with the one just built.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, myPawPresenter());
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

    public MyPawActivityComponent build() {
      // Throws IllegalStateException unless activityComponent(...) was called with a non-null
      // value first.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyPawActivityComponent(activityComponent);
    }
  }
}
