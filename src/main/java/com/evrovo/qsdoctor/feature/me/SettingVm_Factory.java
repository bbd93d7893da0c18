/*
 * Builds SettingVm objects: get() takes a UserRepo from the stored provider and hands it to
 * newInstance, creating a new SettingVm on every call.
 */
package com.evrovo.qsdoctor.feature.me;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingVm_Factory implements Factory<SettingVm> {
  private final Provider<UserRepo> userRepoProvider;

  public SettingVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public SettingVm get() {
    // The provider is consulted on each call, so instance sharing of UserRepo depends on its
    // scope.
    return newInstance(userRepoProvider.get());
  }

  public static SettingVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new SettingVm_Factory(userRepoProvider);
  }

  public static SettingVm newInstance(UserRepo userRepo) {
    return new SettingVm(userRepo);
  }
}
