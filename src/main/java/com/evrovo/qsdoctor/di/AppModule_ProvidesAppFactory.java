/*
 * Provides the App object by giving the Context from its provider to AppModule's providesApp,
 * rejecting null. The static create() and providesApp() bypass get().
 */
package com.evrovo.qsdoctor.di;

import android.content.Context;

import com.evrovo.qsdoctor.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppFactory implements Factory<App> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public App get() {
    // The Context is pulled anew on every call, and the module method runs each time because this
    // class stores no App.
    return providesApp(contextProvider.get());
  }

  public static AppModule_ProvidesAppFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppFactory(contextProvider);
  }

  public static App providesApp(Context context) {
    // If the module returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesApp(context));
  }
}
