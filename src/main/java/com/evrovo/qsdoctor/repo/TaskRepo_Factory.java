/*
 * Builds TaskRepo from two Retrofit clients and a TaskLocalService, each reached through a
 * provider. get resolves all three at call time and passes them to newInstance, which constructs a
 * new repository on every call.
 */
package com.evrovo.qsdoctor.repo;

import com.evrovo.qsdoctor.repo.local.TaskLocalService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TaskRepo_Factory implements Factory<TaskRepo> {
  /**
   * Both Retrofit providers share one type, so only their position tells them apart; swapping them
   * in create, the constructor or newInstance still compiles but hands each client to the other
   * role.
   */
  private final Provider<Retrofit> retrofitQsProvider;

  private final Provider<Retrofit> aiRetrofitProvider;

  private final Provider<TaskLocalService> taskLocalProvider;

  public TaskRepo_Factory(Provider<Retrofit> retrofitQsProvider,
      Provider<Retrofit> aiRetrofitProvider, Provider<TaskLocalService> taskLocalProvider) {
    this.retrofitQsProvider = retrofitQsProvider;
    this.aiRetrofitProvider = aiRetrofitProvider;
    this.taskLocalProvider = taskLocalProvider;
  }

  @Override
  public TaskRepo get() {
    return newInstance(retrofitQsProvider.get(), aiRetrofitProvider.get(), taskLocalProvider.get());
  }

  public static TaskRepo_Factory create(Provider<Retrofit> retrofitQsProvider,
      Provider<Retrofit> aiRetrofitProvider, Provider<TaskLocalService> taskLocalProvider) {
    return new TaskRepo_Factory(retrofitQsProvider, aiRetrofitProvider, taskLocalProvider);
  }

  public static TaskRepo newInstance(Retrofit retrofitQs, Retrofit aiRetrofit,
      TaskLocalService taskLocal) {
    return new TaskRepo(retrofitQs, aiRetrofit, taskLocal);
  }
}
