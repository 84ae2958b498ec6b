/*
 * Supplies UserService by taking a UserServiceImpl from the stored provider and passing it through
 * UserModel.providerUserRepositoryService. The module's result is checked for null before it is
 * returned.
 */
package com.quaribex.mcatch.inject.module;

import com.quaribex.mcatch.service.UserService;
import com.quaribex.mcatch.service.impl.UserServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModel_ProviderUserRepositoryServiceFactory implements Factory<UserService> {
  private final UserModel module;

  /**
   * Despite its name, this provider yields the concrete UserServiceImpl, which the module method
   * then exposes as UserService.
   */
  private final Provider<UserServiceImpl> userServiceProvider;

  public UserModel_ProviderUserRepositoryServiceFactory(UserModel module,
      Provider<UserServiceImpl> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserService get() {
    // The provider is queried once per get(); the factory holds no result between calls.
    return providerUserRepositoryService(module, userServiceProvider.get());
  }

  public static UserModel_ProviderUserRepositoryServiceFactory create(UserModel module,
      Provider<UserServiceImpl> userServiceProvider) {
    return new UserModel_ProviderUserRepositoryServiceFactory(module, userServiceProvider);
  }

  public static UserService providerUserRepositoryService(UserModel instance,
      UserServiceImpl userService) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providerUserRepositoryService(userService));
  }
}
