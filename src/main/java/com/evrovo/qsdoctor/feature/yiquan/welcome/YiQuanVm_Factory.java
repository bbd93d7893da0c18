/*
 * Builds YiQuanVm objects for Dagger: get fetches a UserRepo from the stored provider at call time
 * and passes it to newInstance, which constructs a new view model on every call.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQuanVm_Factory implements Factory<YiQuanVm> {
  private final Provider<UserRepo> userRepoProvider;

  public YiQuanVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public YiQuanVm get() {
    return newInstance(userRepoProvider.get());
  }

  public static YiQuanVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new YiQuanVm_Factory(userRepoProvider);
  }

  public static YiQuanVm newInstance(UserRepo userRepo) {
    return new YiQuanVm(userRepo);
  }
}
