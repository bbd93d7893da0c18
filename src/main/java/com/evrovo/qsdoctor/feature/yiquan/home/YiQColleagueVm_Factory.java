/*
 * Makes YiQColleagueVm objects. get pulls a UserRepo from the provider held in the field on every
 * call and passes it to newInstance, which runs the YiQColleagueVm constructor.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQColleagueVm_Factory implements Factory<YiQColleagueVm> {
  private final Provider<UserRepo> userRepoProvider;

  public YiQColleagueVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public YiQColleagueVm get() {
    return newInstance(userRepoProvider.get());
  }

  /**
   * Each call builds a separate factory around the provider it receives; nothing is shared between
   * them.
   */
  public static YiQColleagueVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new YiQColleagueVm_Factory(userRepoProvider);
  }

  public static YiQColleagueVm newInstance(UserRepo userRepo) {
    return new YiQColleagueVm(userRepo);
  }
}
