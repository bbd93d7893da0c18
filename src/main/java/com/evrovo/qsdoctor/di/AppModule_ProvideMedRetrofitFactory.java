/*
 * Supplies the med Retrofit object by combining a provided OkHttpClient and Moshi in AppModule's
 * provideMedRetrofit. The providers are stored at construction and resolved in get(). The static
 * create() and provideMedRetrofit() give the same results without that sequence.
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideMedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideMedRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are called each time, client first, and their results are not kept here.
    return provideMedRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideMedRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideMedRetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideMedRetrofit(OkHttpClient httpClient, Moshi moshi) {
    // A null from the module is turned into a NullPointerException before the value is returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMedRetrofit(httpClient, moshi));
  }
}
