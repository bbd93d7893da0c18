/*
 * Creates the Retrofit object bound for the second med-health service. It passes the OkHttpClient
 * and Moshi taken from its providers to AppModule's provideMedHealth2Retrofit. Only get() touches
 * the providers. The static create() and provideMedHealth2Retrofit() build the factory, or reach
 * the module, directly.
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideMedHealth2RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideMedHealth2RetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached, so every get() asks both providers again and calls the module once more.
    return provideMedHealth2Retrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideMedHealth2RetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideMedHealth2RetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideMedHealth2Retrofit(OkHttpClient httpClient, Moshi moshi) {
    // checkNotNullFromProvides rejects a null from the module by throwing a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMedHealth2Retrofit(httpClient, moshi));
  }
}
