/*
 * Builds the GlobalVm from four dependencies: AppInitializer, App, UserRepo and TaskRepo. Each
 * comes from its own provider and is passed to AppModule's provideGlobalVm. The constructor only
 * stores the providers, so no dependency is created until get() runs. create() is a static
 * shorthand for that constructor. provideGlobalVm() is the static path that makes the module call
 * and checks the result.
 */
package com.evrovo.qsdoctor.di;

import com.evrovo.qsdoctor.App;
import com.evrovo.qsdoctor.GlobalVm;
import com.evrovo.qsdoctor.base.AppInitializer;
import com.evrovo.qsdoctor.repo.TaskRepo;
import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGlobalVmFactory implements Factory<GlobalVm> {
  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<App> appProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<TaskRepo> taskRepoProvider;

  /**
   * Only keeps references; calling no provider here means building the factory cannot fail because
   * of a dependency.
   */
  public AppModule_ProvideGlobalVmFactory(Provider<AppInitializer> appInitializerProvider,
      Provider<App> appProvider, Provider<UserRepo> userRepoProvider,
      Provider<TaskRepo> taskRepoProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.appProvider = appProvider;
    this.userRepoProvider = userRepoProvider;
    this.taskRepoProvider = taskRepoProvider;
  }

  @Override
  public GlobalVm get() {
    // The four providers are invoked in this order, left to right, on every call; none of their
    // results is retained, so each get() asks all four again.
    return provideGlobalVm(appInitializerProvider.get(), appProvider.get(), userRepoProvider.get(), taskRepoProvider.get());
  }

  public static AppModule_ProvideGlobalVmFactory create(
      Provider<AppInitializer> appInitializerProvider, Provider<App> appProvider,
      Provider<UserRepo> userRepoProvider, Provider<TaskRepo> taskRepoProvider) {
    return new AppModule_ProvideGlobalVmFactory(appInitializerProvider, appProvider, userRepoProvider, taskRepoProvider);
  }

  public static GlobalVm provideGlobalVm(AppInitializer appInitializer, App app,
      UserRepo userRepo, TaskRepo taskRepo) {
    // A null GlobalVm from the module raises a NullPointerException here rather than being handed
    // to the injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGlobalVm(appInitializer, app, userRepo, taskRepo));
  }
}
