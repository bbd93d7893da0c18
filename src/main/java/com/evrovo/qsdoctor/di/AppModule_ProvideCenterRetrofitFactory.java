/*
 * Produces the Retrofit object for the center endpoint binding by combining a provided
 * OkHttpClient and Moshi in AppModule's provideCenterRetrofit. get() resolves both dependencies
 * lazily, only when a Retrofit is asked for. The static create() and provideCenterRetrofit() let
 * the factory be built, or the module called, without going through get().
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideCenterRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideCenterRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates the arguments left to right, so the client provider is called before the
    // Moshi provider; neither result is cached.
    return provideCenterRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideCenterRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideCenterRetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideCenterRetrofit(OkHttpClient httpClient, Moshi moshi) {
    // checkNotNullFromProvides turns a null module result into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCenterRetrofit(httpClient, moshi));
  }
}
