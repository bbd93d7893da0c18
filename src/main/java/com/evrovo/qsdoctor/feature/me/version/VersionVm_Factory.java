/*
 * Creates VersionVm objects. get() asks the stored Provider for a UserRepo and passes it to the
 * static newInstance, which callers can also use directly.
 */
package com.evrovo.qsdoctor.feature.me.version;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionVm_Factory implements Factory<VersionVm> {
  private final Provider<UserRepo> userRepoProvider;

  public VersionVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public VersionVm get() {
    // The provider is queried again on every call, so each VersionVm gets whatever instance the
    // provider hands out at that moment.
    return newInstance(userRepoProvider.get());
  }

  public static VersionVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new VersionVm_Factory(userRepoProvider);
  }

  public static VersionVm newInstance(UserRepo userRepo) {
    return new VersionVm(userRepo);
  }
}
