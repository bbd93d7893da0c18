/*
 * Supplies the health Retrofit object by feeding a provided OkHttpClient and Moshi into
 * AppModule's provideHealthRetrofit. Dependencies are pulled from the providers only inside get().
 * The static create() and provideHealthRetrofit() allow construction, or a direct module call,
 * without an instance of this class.
 */
package com.evrovo.qsdoctor.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideHealthRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideHealthRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Each call re-queries both providers and reruns the module method, since this class holds no
    // built Retrofit.
    return provideHealthRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideHealthRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideHealthRetrofitFactory(httpClientProvider, moshiProvider);
  }

  public static Retrofit provideHealthRetrofit(OkHttpClient httpClient, Moshi moshi) {
    // The module result is null-checked; a null ends in a NullPointerException thrown from this
    // method.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHealthRetrofit(httpClient, moshi));
  }
}
