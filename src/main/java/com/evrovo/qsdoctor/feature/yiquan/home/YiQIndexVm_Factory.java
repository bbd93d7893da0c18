/*
 * Creates YiQIndexVm objects. On each get, the stored provider supplies a UserRepo, which
 * newInstance passes straight to the YiQIndexVm constructor.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQIndexVm_Factory implements Factory<YiQIndexVm> {
  private final Provider<UserRepo> userRepoProvider;

  public YiQIndexVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public YiQIndexVm get() {
    return newInstance(userRepoProvider.get());
  }

  /**
   * A new factory is made for every call because each one holds the provider given to it.
   */
  public static YiQIndexVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new YiQIndexVm_Factory(userRepoProvider);
  }

  public static YiQIndexVm newInstance(UserRepo userRepo) {
    return new YiQIndexVm(userRepo);
  }
}
