/*
 * Builds IndexVm objects: get() takes a UserRepo from the stored provider and passes it to
 * newInstance, so every call yields a new IndexVm.
 */
package com.evrovo.qsdoctor.feature.index;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexVm_Factory implements Factory<IndexVm> {
  private final Provider<UserRepo> userRepoProvider;

  public IndexVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public IndexVm get() {
    // The UserRepo is fetched per call, so whatever scope its provider has decides whether
    // instances share it.
    return newInstance(userRepoProvider.get());
  }

  public static IndexVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new IndexVm_Factory(userRepoProvider);
  }

  public static IndexVm newInstance(UserRepo userRepo) {
    return new IndexVm(userRepo);
  }
}
