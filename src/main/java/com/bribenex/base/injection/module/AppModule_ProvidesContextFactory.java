/*
 * Adapts AppModule.providesContext to a Factory so DaggerAppComponent can wrap it in a caching
 * provider. Each get() calls the module again; any caching comes from that wrapper, not from this
 * class.
 */
package com.bribenex.base.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application context held by AppModule.
 */
public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static AppModule_ProvidesContextFactory create(AppModule module) {
    // Creates a new factory on every call; it holds only the module reference.
    return new AppModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesContext());
  }
}
