/*
 * Supplies ProtocolVm objects to the dependency graph. get() fetches a UserRepo from the Provider
 * and delegates construction to newInstance.
 */
package com.evrovo.qsdoctor.feature.protocol;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolVm_Factory implements Factory<ProtocolVm> {
  private final Provider<UserRepo> userRepoProvider;

  public ProtocolVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ProtocolVm get() {
    // The repo is resolved at call time rather than in the constructor, so building the factory
    // does not yet require a UserRepo instance.
    return newInstance(userRepoProvider.get());
  }

  public static ProtocolVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new ProtocolVm_Factory(userRepoProvider);
  }

  public static ProtocolVm newInstance(UserRepo userRepo) {
    return new ProtocolVm(userRepo);
  }
}
