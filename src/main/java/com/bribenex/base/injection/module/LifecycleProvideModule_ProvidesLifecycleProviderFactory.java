/*
 * Adapts LifecycleProvideModule.providesLifecycleProvider to a Factory of a wildcard
 * LifecycleProvider. DaggerActivityComponent calls the static method directly, so the module is
 * consulted on every lifecycleProvider() request and nothing is cached.
 */
package com.bribenex.base.injection.module;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the lifecycle provider (the screen itself) held by LifecycleProvideModule.
 */
public final class LifecycleProvideModule_ProvidesLifecycleProviderFactory implements Factory<LifecycleProvider<?>> {
  private final LifecycleProvideModule module;

  public LifecycleProvideModule_ProvidesLifecycleProviderFactory(LifecycleProvideModule module) {
    this.module = module;
  }

  @Override
  public LifecycleProvider<?> get() {
    return providesLifecycleProvider(module);
  }

  public static LifecycleProvideModule_ProvidesLifecycleProviderFactory create(
      LifecycleProvideModule module) {
    return new LifecycleProvideModule_ProvidesLifecycleProviderFactory(module);
  }

  public static LifecycleProvider<?> providesLifecycleProvider(LifecycleProvideModule instance) {
    // A null from the module throws NullPointerException here, so dependents never receive a null
    // provider.
    return Preconditions.checkNotNullFromProvides(instance.providesLifecycleProvider());
  }
}
