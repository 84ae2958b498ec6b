/*
 * Hands Dagger ChatRepository objects: create returns one shared factory held in a nested holder
 * class loaded on first use, while get and newInstance build a new repository each call.
 */
package com.quaribex.mcatch.data.repository;

import dagger.internal.Factory;

public final class ChatRepository_Factory implements Factory<ChatRepository> {
  @Override
  public ChatRepository get() {
    return newInstance();
  }

  public static ChatRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatRepository newInstance() {
    return new ChatRepository();
  }

  public static final class InstanceHolder {
    private static final ChatRepository_Factory INSTANCE = new ChatRepository_Factory();

    private InstanceHolder() {}
  }
}
