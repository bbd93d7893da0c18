/*
 * Builds UserRepo from a UserLocalService, seven Retrofit clients and a Moshi instance, each
 * reached through a provider. The constructor and create only store the nine providers; get
 * resolves all of them on each call and passes the values to newInstance, which constructs a new
 * repository. No dependency is fetched before get runs.
 */
package com.evrovo.qsdoctor.repo;

import com.evrovo.qsdoctor.repo.local.UserLocalService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserRepo_Factory implements Factory<UserRepo> {
  private final Provider<UserLocalService> userLocalServiceProvider;

  /**
   * These seven Retrofit providers all have the same type, so only parameter position separates
   * them; reordering arguments in create, the constructor or newInstance compiles yet gives a
   * client to the wrong role.
   */
  private final Provider<Retrofit> retrofitHealthProvider;

  private final Provider<Retrofit> retrofitMedProvider;

  private final Provider<Retrofit> retrofitMedQsProvider;

  private final Provider<Retrofit> retrofitCenterProvider;

  private final Provider<Retrofit> retrofitYiQuanProvider;

  private final Provider<Retrofit> retrofitMedHealthProvider;

  private final Provider<Retrofit> retrofitMedHealth2Provider;

  private final Provider<Moshi> moshiProvider;

  public UserRepo_Factory(Provider<UserLocalService> userLocalServiceProvider,
      Provider<Retrofit> retrofitHealthProvider, Provider<Retrofit> retrofitMedProvider,
      Provider<Retrofit> retrofitMedQsProvider, Provider<Retrofit> retrofitCenterProvider,
      Provider<Retrofit> retrofitYiQuanProvider, Provider<Retrofit> retrofitMedHealthProvider,
      Provider<Retrofit> retrofitMedHealth2Provider, Provider<Moshi> moshiProvider) {
    this.userLocalServiceProvider = userLocalServiceProvider;
    this.retrofitHealthProvider = retrofitHealthProvider;
    this.retrofitMedProvider = retrofitMedProvider;
    this.retrofitMedQsProvider = retrofitMedQsProvider;
    this.retrofitCenterProvider = retrofitCenterProvider;
    this.retrofitYiQuanProvider = retrofitYiQuanProvider;
    this.retrofitMedHealthProvider = retrofitMedHealthProvider;
    this.retrofitMedHealth2Provider = retrofitMedHealth2Provider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserRepo get() {
    // Java evaluates arguments left to right, so the providers are resolved in field order, the
    // local service first and Moshi last, which sets the order of any side effects while building
    // them.
    return newInstance(userLocalServiceProvider.get(), retrofitHealthProvider.get(), retrofitMedProvider.get(), retrofitMedQsProvider.get(), retrofitCenterProvider.get(), retrofitYiQuanProvider.get(), retrofitMedHealthProvider.get(), retrofitMedHealth2Provider.get(), moshiProvider.get());
  }

  public static UserRepo_Factory create(Provider<UserLocalService> userLocalServiceProvider,
      Provider<Retrofit> retrofitHealthProvider, Provider<Retrofit> retrofitMedProvider,
      Provider<Retrofit> retrofitMedQsProvider, Provider<Retrofit> retrofitCenterProvider,
      Provider<Retrofit> retrofitYiQuanProvider, Provider<Retrofit> retrofitMedHealthProvider,
      Provider<Retrofit> retrofitMedHealth2Provider, Provider<Moshi> moshiProvider) {
    return new UserRepo_Factory(userLocalServiceProvider, retrofitHealthProvider, retrofitMedProvider, retrofitMedQsProvider, retrofitCenterProvider, retrofitYiQuanProvider, retrofitMedHealthProvider, retrofitMedHealth2Provider, moshiProvider);
  }

  /**
   * Static path that skips the providers, letting callers build a UserRepo directly from ready
   * values in the same nine-argument order.
   */
  public static UserRepo newInstance(UserLocalService userLocalService, Retrofit retrofitHealth,
      Retrofit retrofitMed, Retrofit retrofitMedQs, Retrofit retrofitCenter,
      Retrofit retrofitYiQuan, Retrofit retrofitMedHealth, Retrofit retrofitMedHealth2,
      Moshi moshi) {
    return new UserRepo(userLocalService, retrofitHealth, retrofitMed, retrofitMedQs, retrofitCenter, retrofitYiQuan, retrofitMedHealth, retrofitMedHealth2, moshi);
  }
}
