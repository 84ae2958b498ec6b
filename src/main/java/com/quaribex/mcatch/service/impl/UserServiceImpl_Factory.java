/*
 * Supplies UserServiceImpl to dependency injection by field injection rather than through a
 * constructor argument. create only stores the UserRepository provider, and nothing is built until
 * get().
 */
package com.quaribex.mcatch.service.impl;

import com.quaribex.mcatch.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Written by hand in the shape Dagger generates (no annotation processing in this build).
 * Each get() makes a new UserServiceImpl and then fills userRepository from the provider.
 */
public final class UserServiceImpl_Factory implements Factory<UserServiceImpl> {
  /**
   * The provider is read once per get(), so whether two services share a repository depends on the
   * provider's scope.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UserServiceImpl_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserServiceImpl get() {
    UserServiceImpl instance = newInstance();
    // Must follow newInstance: the returned service has a repository only after this call.
    UserServiceImpl_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public static UserServiceImpl_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new UserServiceImpl_Factory(userRepositoryProvider);
  }

  /**
   * The instance returned here still has userRepository unset.
   */
  public static UserServiceImpl newInstance() {
    return new UserServiceImpl();
  }
}
