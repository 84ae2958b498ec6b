/*
 * Implements AppComponent from one AppModule. initialize wraps the module's context factory in a
 * DoubleCheck provider, which asks the module on the first request and then caches the result
 * under double-checked locking. The Builder requires the module before build.
 */
package com.bribenex.base.injection.component;

import android.content.Context;

import com.bribenex.base.injection.module.AppModule;
import com.bribenex.base.injection.module.AppModule_ProvidesContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The application graph. The context binding is @Singleton, so it is read from the module once
 * and the same object is returned by every later call.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned once in the constructor through initialize and never replaced.
   */
  private Provider<Context> providesContextProvider;

  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // DoubleCheck locks only until the value exists, so later reads take no lock.
    this.providesContextProvider =
        DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam));
  }

  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // Null throws NullPointerException at this call.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // AppModule has no default constructor, so it is a required input.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
