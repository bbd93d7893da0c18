package com.evrovo.qsdoctor.repo.local;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TaskLocalService; get() pulls a fresh Context and Moshi from the providers on
 * every call.
 */
public final class TaskLocalService_Factory implements Factory<TaskLocalService> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public TaskLocalService_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public TaskLocalService get() {
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static TaskLocalService_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new TaskLocalService_Factory(contextProvider, moshiProvider);
  }

  /**
   * Builds the service directly from ready values without going through any provider.
   */
  public static TaskLocalService newInstance(Context context, Moshi moshi) {
    return new TaskLocalService(context, moshi);
  }
}
