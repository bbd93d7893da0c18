/*
 * Supplies the YiQuan Retrofit object by passing the OkHttpClient and Moshi obtained from its
 * providers to AppModule's provideYiQuanRetrofit. Nothing is resolved until get() is called. The
 * static create() builds the factory from providers, and provideYiQuanRetrofit() calls the module
 * directly with concrete objects.
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideYiQuanRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideYiQuanRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // With no caching in this class, each call re-queries both providers and reruns the module
    // method.
    return provideYiQuanRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideYiQuanRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideYiQuanRetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideYiQuanRetrofit(OkHttpClient httpClient, Moshi moshi) {
    // checkNotNullFromProvides throws a NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideYiQuanRetrofit(httpClient, moshi));
  }
}
