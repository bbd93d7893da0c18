/*
 * Supplies the AppInitializer by passing the Application from its provider to AppModule's
 * provideAppInitializer and refusing a null result.
 */
package com.evrovo.qsdoctor.di;

import android.app.Application;

import com.evrovo.qsdoctor.base.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppInitializerFactory implements Factory<AppInitializer> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppInitializerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Application is fetched fresh on each call and no result is kept, so every get() triggers a
   * new module call.
   */
  @Override
  public AppInitializer get() {
    return provideAppInitializer(applicationProvider.get());
  }

  public static AppModule_ProvideAppInitializerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppInitializerFactory(applicationProvider);
  }

  public static AppInitializer provideAppInitializer(Application application) {
    // A null from the module fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInitializer(application));
  }
}
