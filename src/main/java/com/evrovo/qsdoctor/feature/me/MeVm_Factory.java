/*
 * Builds MeVm objects: get() obtains a UserRepo from the stored provider and passes it to
 * newInstance, so each call constructs a new MeVm.
 */
package com.evrovo.qsdoctor.feature.me;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeVm_Factory implements Factory<MeVm> {
  private final Provider<UserRepo> userRepoProvider;

  public MeVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public MeVm get() {
    // Fetching from the provider here, per call, leaves sharing of UserRepo to that provider's
    // scope.
    return newInstance(userRepoProvider.get());
  }

  public static MeVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new MeVm_Factory(userRepoProvider);
  }

  public static MeVm newInstance(UserRepo userRepo) {
    return new MeVm(userRepo);
  }
}
