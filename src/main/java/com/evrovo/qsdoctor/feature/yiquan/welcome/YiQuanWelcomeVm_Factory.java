/*
 * Creates YiQuanWelcomeVm objects for Dagger: each get call resolves the UserRepo provider and
 * hands the result to newInstance, so no view model is shared between calls; create wraps a
 * provider in a new factory.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQuanWelcomeVm_Factory implements Factory<YiQuanWelcomeVm> {
  private final Provider<UserRepo> userRepoProvider;

  public YiQuanWelcomeVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public YiQuanWelcomeVm get() {
    return newInstance(userRepoProvider.get());
  }

  public static YiQuanWelcomeVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new YiQuanWelcomeVm_Factory(userRepoProvider);
  }

  public static YiQuanWelcomeVm newInstance(UserRepo userRepo) {
    return new YiQuanWelcomeVm(userRepo);
  }
}
