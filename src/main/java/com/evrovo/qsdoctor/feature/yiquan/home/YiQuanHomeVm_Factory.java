/*
 * Creates YiQuanHomeVm objects. get asks the provider in the field for a UserRepo on every call
 * and passes it to newInstance, which calls the YiQuanHomeVm constructor, so each call gives a
 * separate instance.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQuanHomeVm_Factory implements Factory<YiQuanHomeVm> {
  private final Provider<UserRepo> userRepoProvider;

  public YiQuanHomeVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public YiQuanHomeVm get() {
    return newInstance(userRepoProvider.get());
  }

  public static YiQuanHomeVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new YiQuanHomeVm_Factory(userRepoProvider);
  }

  /**
   * Calls the constructor directly without going through a provider, so a caller needs to supply
   * the UserRepo itself.
   */
  public static YiQuanHomeVm newInstance(UserRepo userRepo) {
    return new YiQuanHomeVm(userRepo);
  }
}
