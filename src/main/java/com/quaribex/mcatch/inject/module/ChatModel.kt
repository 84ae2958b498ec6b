/*
 * Dagger module that binds ChatService to ChatServiceImpl, so injection sites depend only on the
 * interface.
 */
package com.quaribex.mcatch.inject.module

import com.quaribex.mcatch.service.ChatService
import com.quaribex.mcatch.service.impl.ChatServiceImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ChatModel {

    @Provides
    @Singleton
    fun providersChatService(chatServiceImpl: ChatServiceImpl): ChatService = chatServiceImpl
}
