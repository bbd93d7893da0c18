/*
 * Builds WorkVm objects. get asks the stored UserRepo provider for a repository on every call and
 * passes it to newInstance, which calls the WorkVm constructor directly.
 */
package com.evrovo.qsdoctor.feature.workbench;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkVm_Factory implements Factory<WorkVm> {
  private final Provider<UserRepo> userRepoProvider;

  public WorkVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public WorkVm get() {
    return newInstance(userRepoProvider.get());
  }

  /**
   * Returns a new factory on each call rather than a shared one, because every factory keeps its
   * own provider.
   */
  public static WorkVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new WorkVm_Factory(userRepoProvider);
  }

  public static WorkVm newInstance(UserRepo userRepo) {
    return new WorkVm(userRepo);
  }
}
