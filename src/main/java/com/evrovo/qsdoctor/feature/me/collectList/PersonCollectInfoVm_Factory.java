/*
 * Builds PersonCollectInfoVm instances for Dagger: get() pulls a UserRepo from the held Provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.evrovo.qsdoctor.feature.me.collectList;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonCollectInfoVm_Factory implements Factory<PersonCollectInfoVm> {
  private final Provider<UserRepo> piiRepoProvider;

  public PersonCollectInfoVm_Factory(Provider<UserRepo> piiRepoProvider) {
    this.piiRepoProvider = piiRepoProvider;
  }

  @Override
  public PersonCollectInfoVm get() {
    // Each call creates a new view model; whether the repo is shared between them depends on how
    // the provider is scoped.
    return newInstance(piiRepoProvider.get());
  }

  public static PersonCollectInfoVm_Factory create(Provider<UserRepo> piiRepoProvider) {
    return new PersonCollectInfoVm_Factory(piiRepoProvider);
  }

  public static PersonCollectInfoVm newInstance(UserRepo piiRepo) {
    return new PersonCollectInfoVm(piiRepo);
  }
}
