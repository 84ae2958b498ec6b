/*
 * Sets the UserRepository field on a UserServiceImpl that has already been constructed.
 * injectMembers asks the held provider for a value. The static injectUserRepository assigns
 * whatever value a caller passes, so a caller that already holds a repository can use it without
 * this object.
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UserServiceImpl_MembersInjector implements MembersInjector<UserServiceImpl> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UserServiceImpl_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<UserServiceImpl> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new UserServiceImpl_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(UserServiceImpl instance) {
    // The provider is asked again on each call, so repeat calls may replace the field with another
    // value.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * This writes the field directly, so the field must not become private; the annotation names it
   * by its full path.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.service.impl.UserServiceImpl.userRepository")
  public static void injectUserRepository(UserServiceImpl instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
