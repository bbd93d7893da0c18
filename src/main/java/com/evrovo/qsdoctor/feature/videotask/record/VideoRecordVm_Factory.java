/*
 * Builds VideoRecordVm objects for dependency injection from three providers, one each for an
 * Application, a TaskRepo and a UserRepo. The providers are fixed when the factory is constructed.
 * Each get() resolves them in that order and hands the results to newInstance, which calls the
 * view model constructor.
 */
package com.evrovo.qsdoctor.feature.videotask.record;

import android.app.Application;

import com.evrovo.qsdoctor.repo.TaskRepo;
import com.evrovo.qsdoctor.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoRecordVm_Factory implements Factory<VideoRecordVm> {
  private final Provider<Application> contextProvider;

  private final Provider<TaskRepo> taskRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  public VideoRecordVm_Factory(Provider<Application> contextProvider,
      Provider<TaskRepo> taskRepoProvider, Provider<UserRepo> userRepoProvider) {
    this.contextProvider = contextProvider;
    this.taskRepoProvider = taskRepoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public VideoRecordVm get() {
    // Each call asks every provider again, so whether two view models share a repo depends on how
    // those providers are scoped, not on this factory.
    return newInstance(contextProvider.get(), taskRepoProvider.get(), userRepoProvider.get());
  }

  public static VideoRecordVm_Factory create(Provider<Application> contextProvider,
      Provider<TaskRepo> taskRepoProvider, Provider<UserRepo> userRepoProvider) {
    return new VideoRecordVm_Factory(contextProvider, taskRepoProvider, userRepoProvider);
  }

  public static VideoRecordVm newInstance(Application context, TaskRepo taskRepo,
      UserRepo userRepo) {
    return new VideoRecordVm(context, taskRepo, userRepo);
  }
}
