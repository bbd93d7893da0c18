/*
 * Provides a Context by running the Context from its provider through AppModule's
 * providesAppContext, with a null result rejected. The static create() and providesAppContext()
 * build the factory or call the module directly.
 */
package com.evrovo.qsdoctor.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppContextFactory implements Factory<Context> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // The incoming Context is fetched on each call and nothing is kept, so the module method runs
    // once per get().
    return providesAppContext(contextProvider.get());
  }

  public static AppModule_ProvidesAppContextFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppContextFactory(contextProvider);
  }

  public static Context providesAppContext(Context context) {
    // A null return from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAppContext(context));
  }
}
