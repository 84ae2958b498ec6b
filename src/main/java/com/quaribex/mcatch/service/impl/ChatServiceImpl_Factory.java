/*
 * Supplies ChatServiceImpl objects to Dagger: get() builds one with its no-argument constructor,
 * then assigns its ChatRepository field through the members injector's static method.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatServiceImpl_Factory implements Factory<ChatServiceImpl> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatServiceImpl_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ChatServiceImpl get() {
    ChatServiceImpl instance = newInstance();
    // The repository arrives only after the constructor has finished, so the constructor cannot
    // rely on it. Every get() call yields a new object and queries the provider again.
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, chatRepositoryProvider.get());
    return instance;
  }

  public static ChatServiceImpl_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatServiceImpl_Factory(chatRepositoryProvider);
  }

  public static ChatServiceImpl newInstance() {
    return new ChatServiceImpl();
  }
}
