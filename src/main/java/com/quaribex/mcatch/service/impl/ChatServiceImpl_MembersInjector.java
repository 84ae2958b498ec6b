/*
 * Assigns the ChatRepository field of a ChatServiceImpl that already exists. injectMembers pulls a
 * value from the held provider, and the factory passes a value it obtained itself to the static
 * injectChatRepository, so both routes share one assignment.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.ChatRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatServiceImpl_MembersInjector implements MembersInjector<ChatServiceImpl> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatServiceImpl_MembersInjector(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  public static MembersInjector<ChatServiceImpl> create(
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatServiceImpl_MembersInjector(chatRepositoryProvider);
  }

  @Override
  public void injectMembers(ChatServiceImpl instance) {
    injectChatRepository(instance, chatRepositoryProvider.get());
  }

  /**
   * The field is written directly, so making it private would break this class; the annotation
   * records the field's full path.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.service.impl.ChatServiceImpl.chatRepository")
  public static void injectChatRepository(ChatServiceImpl instance,
      ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }
}
