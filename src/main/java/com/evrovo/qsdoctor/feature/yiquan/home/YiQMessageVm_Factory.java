/*
 * Produces YiQMessageVm objects. Every get call takes a fresh UserRepo from the stored provider
 * and hands it to newInstance, which runs the YiQMessageVm constructor directly.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQMessageVm_Factory implements Factory<YiQMessageVm> {
  private final Provider<UserRepo> userRepoProvider;

  public YiQMessageVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public YiQMessageVm get() {
    return newInstance(userRepoProvider.get());
  }

  /**
   * Each call returns a new factory because the factory holds its own provider; no shared instance
   * is kept.
   */
  public static YiQMessageVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new YiQMessageVm_Factory(userRepoProvider);
  }

  public static YiQMessageVm newInstance(UserRepo userRepo) {
    return new YiQMessageVm(userRepo);
  }
}
