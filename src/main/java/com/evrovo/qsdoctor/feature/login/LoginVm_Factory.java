/*
 * Builds LoginVm objects: get() pulls a UserRepo from the stored provider and feeds it to
 * newInstance, producing a fresh LoginVm on every call.
 */
package com.evrovo.qsdoctor.feature.login;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginVm_Factory implements Factory<LoginVm> {
  private final Provider<UserRepo> userRepoProvider;

  public LoginVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public LoginVm get() {
    // The provider is asked on each call, not cached when the factory is constructed.
    return newInstance(userRepoProvider.get());
  }

  public static LoginVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new LoginVm_Factory(userRepoProvider);
  }

  public static LoginVm newInstance(UserRepo userRepo) {
    return new LoginVm(userRepo);
  }
}
