/*
 * Provides the OkHttpClient that the Retrofit factories in this package accept through their
 * client providers. It does so by passing a provided AppInitializer and Moshi to AppModule's
 * provideHttpClient. get() resolves both inputs on demand. create() and provideHttpClient() are
 * the static routes to the same result.
 */
package com.evrovo.qsdoctor.di;

import com.evrovo.qsdoctor.base.AppInitializer;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideHttpClientFactory(Provider<AppInitializer> appInitializerProvider,
      Provider<Moshi> moshiProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public OkHttpClient get() {
    // The AppInitializer is fetched before the Moshi, by left-to-right argument order, and neither
    // is kept between calls.
    return provideHttpClient(appInitializerProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideHttpClientFactory create(
      Provider<AppInitializer> appInitializerProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideHttpClientFactory(appInitializerProvider, moshiProvider);
  }

  public static OkHttpClient provideHttpClient(AppInitializer appInitializer, Moshi moshi) {
    // A null client from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHttpClient(appInitializer, moshi));
  }
}
