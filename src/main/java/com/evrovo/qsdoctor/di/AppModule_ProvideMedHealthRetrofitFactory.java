/*
 * Supplies the med-health Retrofit object by handing a provided OkHttpClient and Moshi to
 * AppModule's provideMedHealthRetrofit. The constructor stores the two providers and get()
 * resolves them. The static create() and provideMedHealthRetrofit() let callers skip either step.
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideMedHealthRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideMedHealthRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider runs first, then the Moshi provider; both are queried afresh on each
    // call.
    return provideMedHealthRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideMedHealthRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideMedHealthRetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideMedHealthRetrofit(OkHttpClient httpClient, Moshi moshi) {
    // A null Retrofit from the module produces a NullPointerException here instead of a null
    // injection.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMedHealthRetrofit(httpClient, moshi));
  }
}
