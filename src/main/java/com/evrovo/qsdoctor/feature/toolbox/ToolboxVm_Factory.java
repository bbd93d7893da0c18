/*
 * Produces ToolboxVm instances. get() obtains a UserRepo from the stored Provider and passes it to
 * the static newInstance, which wraps the constructor.
 */
package com.evrovo.qsdoctor.feature.toolbox;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolboxVm_Factory implements Factory<ToolboxVm> {
  private final Provider<UserRepo> userRepoProvider;

  public ToolboxVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ToolboxVm get() {
    // The provider is resolved on each call, so no repo is cached inside this factory between
    // calls.
    return newInstance(userRepoProvider.get());
  }

  public static ToolboxVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new ToolboxVm_Factory(userRepoProvider);
  }

  public static ToolboxVm newInstance(UserRepo userRepo) {
    return new ToolboxVm(userRepo);
  }
}
