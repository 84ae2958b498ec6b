/*
 * Hands Dagger AdsRepository objects: create returns one shared factory held in a nested holder
 * class loaded on first use, while get and newInstance build a new repository each call.
 */
package com.quaribex.mcatch.data.repository;

import dagger.internal.Factory;

public final class AdsRepository_Factory implements Factory<AdsRepository> {
  @Override
  public AdsRepository get() {
    return newInstance();
  }

  public static AdsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdsRepository newInstance() {
    return new AdsRepository();
  }

  public static final class InstanceHolder {
    private static final AdsRepository_Factory INSTANCE = new AdsRepository_Factory();

    private InstanceHolder() {}
  }
}
