/*
 * Yields the med-qs Retrofit object by giving the OkHttpClient and Moshi from its providers to
 * AppModule's provideMedQsRetrofit. Providers are only called inside get(), so creating the
 * factory resolves nothing. The static create() and provideMedQsRetrofit() offer construction and
 * a direct module call.
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideMedQsRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideMedQsRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // No instance is retained between calls, so the module method runs again on every get().
    return provideMedQsRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideMedQsRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideMedQsRetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideMedQsRetrofit(OkHttpClient httpClient, Moshi moshi) {
    // Throws a NullPointerException if the module returns null, through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMedQsRetrofit(httpClient, moshi));
  }
}
