/*
 * Supplies ChatService by resolving a ChatServiceImpl from its provider and handing it to
 * ChatModel.providersChatService. The module's return value is checked before it is passed on.
 */
package com.quaribex.mcatch.inject.module;

import com.quaribex.mcatch.service.ChatService;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModel_ProvidersChatServiceFactory implements Factory<ChatService> {
  private final ChatModel module;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  public ChatModel_ProvidersChatServiceFactory(ChatModel module,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    this.module = module;
    this.chatServiceImplProvider = chatServiceImplProvider;
  }

  @Override
  public ChatService get() {
    // One provider lookup per get(), with no caching here; a scoped provider may still hand back
    // the same implementation each time.
    return providersChatService(module, chatServiceImplProvider.get());
  }

  public static ChatModel_ProvidersChatServiceFactory create(ChatModel module,
      Provider<ChatServiceImpl> chatServiceImplProvider) {
    return new ChatModel_ProvidersChatServiceFactory(module, chatServiceImplProvider);
  }

  /**
   * Static entry for callers that already hold the module and the implementation, skipping the
   * Provider; a null return from the module method throws.
   */
  public static ChatService providersChatService(ChatModel instance,
      ChatServiceImpl chatServiceImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providersChatService(chatServiceImpl));
  }
}
