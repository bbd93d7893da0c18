/*
 * Builds TaskListVM objects for Dagger. get() fetches a TaskRepo from the provider each time and
 * passes it through newInstance to the constructor. The static create and newInstance let callers
 * obtain a factory or a view model without an existing factory instance.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist;

import com.evrovo.qsdoctor.repo.TaskRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListVM_Factory implements Factory<TaskListVM> {
  private final Provider<TaskRepo> taskRepoProvider;

  public TaskListVM_Factory(Provider<TaskRepo> taskRepoProvider) {
    this.taskRepoProvider = taskRepoProvider;
  }

  @Override
  public TaskListVM get() {
    return newInstance(taskRepoProvider.get());
  }

  public static TaskListVM_Factory create(Provider<TaskRepo> taskRepoProvider) {
    return new TaskListVM_Factory(taskRepoProvider);
  }

  public static TaskListVM newInstance(TaskRepo taskRepo) {
    return new TaskListVM(taskRepo);
  }
}
