/*
 * Hands Dagger HistoryRepository objects: create returns one shared factory held in a nested
 * holder class loaded on first use, while get and newInstance build a new repository on every
 * call.
 */
package com.quaribex.mcatch.data.repository;

import dagger.internal.Factory;

public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  @Override
  public HistoryRepository get() {
    return newInstance();
  }

  public static HistoryRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryRepository newInstance() {
    return new HistoryRepository();
  }

  public static final class InstanceHolder {
    private static final HistoryRepository_Factory INSTANCE = new HistoryRepository_Factory();

    private InstanceHolder() {}
  }
}
