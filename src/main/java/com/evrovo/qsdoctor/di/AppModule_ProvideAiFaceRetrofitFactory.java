/*
 * Supplies a Retrofit object for injection by taking an OkHttpClient and a Moshi from their
 * providers and handing both to AppModule's provideAiFaceRetrofit. get() is the injection entry
 * point. The static create() wraps the two providers in a new factory. The static
 * provideAiFaceRetrofit() calls the module directly, so a caller holding concrete objects needs no
 * factory.
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideAiFaceRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideAiFaceRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on each call and nothing is stored here, so the module method
    // runs again for every get().
    return provideAiFaceRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideAiFaceRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideAiFaceRetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideAiFaceRetrofit(OkHttpClient httpClient, Moshi moshi) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here,
    // before the value reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAiFaceRetrofit(httpClient, moshi));
  }
}
