/*
 * Dagger module that binds UserService to UserServiceImpl, and the login, profile, avatar, tag,
 * question and password components use it.
 */
package com.quaribex.mcatch.inject.module

import com.quaribex.mcatch.service.UserService
import com.quaribex.mcatch.service.impl.UserServiceImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class UserModel {

    @Provides
    @Singleton
    fun providerUserRepositoryService(userService: UserServiceImpl): UserService {
        return userService
    }


}
