/*
 * Builds YiQMeVm objects from two dependencies. Each get call asks one provider for a UserRepo and
 * another for a SavedStateHandle, then passes them in that order to newInstance, which calls the
 * YiQMeVm constructor.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import androidx.lifecycle.SavedStateHandle;

import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiQMeVm_Factory implements Factory<YiQMeVm> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public YiQMeVm_Factory(Provider<UserRepo> userRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepoProvider = userRepoProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public YiQMeVm get() {
    // Both providers are queried on every call, so each new YiQMeVm receives whatever they return
    // at that moment. The argument order must match newInstance: repository first, then saved
    // state handle.
    return newInstance(userRepoProvider.get(), savedStateHandleProvider.get());
  }

  public static YiQMeVm_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new YiQMeVm_Factory(userRepoProvider, savedStateHandleProvider);
  }

  public static YiQMeVm newInstance(UserRepo userRepo, SavedStateHandle savedStateHandle) {
    return new YiQMeVm(userRepo, savedStateHandle);
  }
}
