/*
 * Creates and injects the presenter for MyVipCenterActivity. The Builder takes the
 * ActivityComponent, and build refuses to proceed without it. Inject then constructs a
 * MyVipCenterPresenter, fills its lifecycle provider and context from that ActivityComponent, and
 * gives it a newly made MeServiceImpl backed by a new MeRepository. No instances are cached, so
 * each inject call repeats the whole chain.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.MyVipCenterPresenter;
import com.quaribex.mcatch.mvp.presenter.MyVipCenterPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.MyVipCenterPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.MyVipCenterActivity;

import dagger.internal.Preconditions;

// 生成的dagger组件的实现并给MyVipCenterActivity赋值

public final class DaggerMyVipCenterActivityComponent implements MyVipCenterActivityComponent {
  /**
   * Read on every presenter injection and never reassigned after construction.
   */
  private final ActivityComponent activityComponent;

  private DaggerMyVipCenterActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MyVipCenterActivity myVipCenterActivity) {
    injectMyVipCenterActivity(myVipCenterActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  /**
   * Creation and field injection are separate steps: newInstance builds the bare service, then
   * injectMeServiceImpl fills its repository.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private MyVipCenterPresenter injectMyVipCenterPresenter(MyVipCenterPresenter instance) {
    // checkNotNullFromComponent throws NullPointerException if the ActivityComponent returns null,
    // stopping the injection before the presenter reaches the activity.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    MyVipCenterPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private MyVipCenterPresenter myVipCenterPresenter() {
    // Not memoized; each call yields a distinct presenter.
    return injectMyVipCenterPresenter(MyVipCenterPresenter_Factory.newInstance());
  }

  private MyVipCenterActivity injectMyVipCenterActivity(MyVipCenterActivity instance) {
    // This component sets only mPresenter on the activity.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, myVipCenterPresenter());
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
      // Stores the component after a null check that throws NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MyVipCenterActivityComponent build() {
      // A missing ActivityComponent throws IllegalStateException, so no component with a null
      // field is ever created.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyVipCenterActivityComponent(activityComponent);
    }
  }
}
