/*
 * Supplies a PawHistoryActivity with a PawHistoryPresenter. The component holds one
 * ActivityComponent, which is set through the Builder and checked before build. Inject uses it for
 * the presenter's lifecycle provider and context and builds everything else new. The chain runs
 * from activity to presenter to MeServiceImpl to MeRepository, and each link is created per inject
 * call rather than reused.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.me.PawHistoryPresenter;
import com.quaribex.mcatch.mvp.presenter.me.PawHistoryPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.PawHistoryPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.me.PawHistoryActivity;

import dagger.internal.Preconditions;

// 生成的dagger组件的实现并给PawHistoryActivity赋值

public final class DaggerPawHistoryActivityComponent implements PawHistoryActivityComponent {
  /**
   * Final and set once in the constructor; build guarantees it is non-null.
   */
  private final ActivityComponent activityComponent;

  private DaggerPawHistoryActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PawHistoryActivity pawHistoryActivity) {
    // Discards the returned instance; inject only mutates the given activity.
    injectPawHistoryActivity(pawHistoryActivity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    // The repository is constructed directly rather than looked up, giving each service its own
    // instance.
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private PawHistoryPresenter injectPawHistoryPresenter(PawHistoryPresenter instance) {
    // A null lifecycle provider throws NullPointerException before the context or service are set.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // meServiceImpl is invoked here, so the service is created only after both base fields have
    // passed their checks.
    PawHistoryPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private PawHistoryPresenter pawHistoryPresenter() {
    return injectPawHistoryPresenter(PawHistoryPresenter_Factory.newInstance());
  }

  private PawHistoryActivity injectPawHistoryActivity(PawHistoryActivity instance) {
    // The presenter is built fully before being stored in mPresenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, pawHistoryPresenter());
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
      // Fails fast with NullPointerException on a null argument.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public PawHistoryActivityComponent build() {
      // Throws IllegalStateException if activityComponent was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerPawHistoryActivityComponent(activityComponent);
    }
  }
}
