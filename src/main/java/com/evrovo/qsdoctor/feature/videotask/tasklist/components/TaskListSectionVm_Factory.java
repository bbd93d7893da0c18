/*
 * Builds TaskListSectionVm objects from a TaskRepo provider and a name string that the caller
 * passes at creation. get(name) fetches the repo afresh on each call and hands both values through
 * newInstance to the constructor. The name is passed on as given.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist.components;

import com.evrovo.qsdoctor.repo.TaskRepo;

import javax.inject.Provider;

public final class TaskListSectionVm_Factory {
  private final Provider<TaskRepo> taskRepoProvider;

  public TaskListSectionVm_Factory(Provider<TaskRepo> taskRepoProvider) {
    this.taskRepoProvider = taskRepoProvider;
  }

  public TaskListSectionVm get(String name) {
    return newInstance(taskRepoProvider.get(), name);
  }

  public static TaskListSectionVm_Factory create(Provider<TaskRepo> taskRepoProvider) {
    return new TaskListSectionVm_Factory(taskRepoProvider);
  }

  public static TaskListSectionVm newInstance(TaskRepo taskRepo, String name) {
    return new TaskListSectionVm(taskRepo, name);
  }
}
