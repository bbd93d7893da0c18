/*
 * Builds HomeVm objects: get() asks the stored provider for a UserRepo and hands it to
 * newInstance, so each call constructs a new HomeVm.
 */
package com.evrovo.qsdoctor.feature.home;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeVm_Factory implements Factory<HomeVm> {
  private final Provider<UserRepo> userRepoProvider;

  public HomeVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public HomeVm get() {
    // The provider is queried on every call rather than once in the constructor.
    return newInstance(userRepoProvider.get());
  }

  public static HomeVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new HomeVm_Factory(userRepoProvider);
  }

  public static HomeVm newInstance(UserRepo userRepo) {
    return new HomeVm(userRepo);
  }
}
