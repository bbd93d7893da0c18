/*
 * Constructs SplashVm objects. The Provider<UserRepo> given to create() or the constructor is
 * stored, and get() resolves it and calls newInstance.
 */
package com.evrovo.qsdoctor.feature.splash;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashVm_Factory implements Factory<SplashVm> {
  private final Provider<UserRepo> userRepoProvider;

  public SplashVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public SplashVm get() {
    // A fresh SplashVm is made on every get(). Only the repo instance can be reused, depending on
    // its provider.
    return newInstance(userRepoProvider.get());
  }

  public static SplashVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new SplashVm_Factory(userRepoProvider);
  }

  public static SplashVm newInstance(UserRepo userRepo) {
    return new SplashVm(userRepo);
  }
}
