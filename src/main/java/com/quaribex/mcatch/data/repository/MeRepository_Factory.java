/*
 * Hands Dagger MeRepository objects: create returns one shared factory held in a nested holder
 * class loaded on first use, while get and newInstance build a new repository each call.
 */
package com.quaribex.mcatch.data.repository;

import dagger.internal.Factory;

public final class MeRepository_Factory implements Factory<MeRepository> {
  @Override
  public MeRepository get() {
    return newInstance();
  }

  public static MeRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeRepository newInstance() {
    return new MeRepository();
  }

  public static final class InstanceHolder {
    private static final MeRepository_Factory INSTANCE = new MeRepository_Factory();

    private InstanceHolder() {}
  }
}
