/*
 * Builds SelectSpecialtyVm objects for Dagger: get pulls a UserRepo from the stored provider on
 * every call and passes it to newInstance, so each call returns a new view model, while create and
 * newInstance give static entry points.
 */
package com.evrovo.qsdoctor.feature.yiquan.selspecialty;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectSpecialtyVm_Factory implements Factory<SelectSpecialtyVm> {
  private final Provider<UserRepo> userRepoProvider;

  public SelectSpecialtyVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public SelectSpecialtyVm get() {
    return newInstance(userRepoProvider.get());
  }

  public static SelectSpecialtyVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new SelectSpecialtyVm_Factory(userRepoProvider);
  }

  public static SelectSpecialtyVm newInstance(UserRepo userRepo) {
    return new SelectSpecialtyVm(userRepo);
  }
}
