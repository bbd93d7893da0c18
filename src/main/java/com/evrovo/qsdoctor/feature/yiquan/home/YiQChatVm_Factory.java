/*
 * Produces YiQChatVm objects. Each get call fetches a UserRepo from the stored provider and gives
 * it to newInstance, so every call yields a separate view model.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQChatVm_Factory implements Factory<YiQChatVm> {
  private final Provider<UserRepo> userRepoProvider;

  public YiQChatVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public YiQChatVm get() {
    return newInstance(userRepoProvider.get());
  }

  /**
   * Not cached like the no-argument factories: each call wraps the given provider in a new
   * factory.
   */
  public static YiQChatVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new YiQChatVm_Factory(userRepoProvider);
  }

  public static YiQChatVm newInstance(UserRepo userRepo) {
    return new YiQChatVm(userRepo);
  }
}
