/*
 * Implements ActivityComponent by forwarding each request: activity and lifecycle provider are
 * asked of the screen's modules through their factories on every call. Nothing is cached here, so
 * repeated calls return whatever the modules and AppComponent return at that moment. The Builder
 * collects the two modules and the AppComponent, rejecting null in each setter and failing build
 * when any input is missing.
 */
package com.bribenex.base.injection.component;

import android.app.Activity;
import android.content.Context;

import com.bribenex.base.injection.module.ActivityModule;
import com.bribenex.base.injection.module.ActivityModule_ProvidesActivityFactory;
import com.bribenex.base.injection.module.LifecycleProvideModule;
import com.bribenex.base.injection.module.LifecycleProvideModule_ProvidesLifecycleProviderFactory;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Preconditions;

/**
 * The graph of one screen. The activity and lifecycle provider come from this screen's modules;
 * the context is read from the application graph on each call.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private final ActivityModule activityModule;

  private final LifecycleProvideModule lifecycleProvideModule;

  private final AppComponent appComponent;

  private DaggerActivityComponent(ActivityModule activityModuleParam,
      LifecycleProvideModule lifecycleProvideModuleParam, AppComponent appComponentParam) {
    this.activityModule = activityModuleParam;
    this.lifecycleProvideModule = lifecycleProvideModuleParam;
    this.appComponent = appComponentParam;
  }

  /**
   * The only way to create the component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Activity activity() {
    // No scoping: each call goes back to ActivityModule, and a null result throws
    // NullPointerException.
    return ActivityModule_ProvidesActivityFactory.providesActivity(activityModule);
  }

  @Override
  public Context context() {
    // Throws NullPointerException if the application graph hands back null.
    return Preconditions.checkNotNullFromComponent(appComponent.context());
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    // Like activity(), read fresh from LifecycleProvideModule on each call and checked for null.
    return LifecycleProvideModule_ProvidesLifecycleProviderFactory.providesLifecycleProvider(
        lifecycleProvideModule);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProvideModule lifecycleProvideModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected here with NullPointerException, not later in build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProvideModule(LifecycleProvideModule lifecycleProvideModule) {
      this.lifecycleProvideModule = Preconditions.checkNotNull(lifecycleProvideModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Both modules take constructor arguments, so all three inputs are required.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(lifecycleProvideModule, LifecycleProvideModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // A setter called twice keeps the last value passed.
      return new DaggerActivityComponent(activityModule, lifecycleProvideModule, appComponent);
    }
  }
}
