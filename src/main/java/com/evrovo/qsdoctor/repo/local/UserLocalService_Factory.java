package com.evrovo.qsdoctor.repo.local;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserLocalService; get() pulls a fresh Context and Moshi from the providers on
 * every call.
 */
public final class UserLocalService_Factory implements Factory<UserLocalService> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public UserLocalService_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserLocalService get() {
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static UserLocalService_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new UserLocalService_Factory(contextProvider, moshiProvider);
  }

  /**
   * Builds the service directly from ready values without going through any provider.
   */
  public static UserLocalService newInstance(Context context, Moshi moshi) {
    return new UserLocalService(context, moshi);
  }
}
