/*
 * Builds TaskDetailVm objects from a TaskRepo provider and a VideoPageParams value that the caller
 * passes when the view model is created. It has no no-argument get(); the params arrive through
 * get(params), and newInstance passes the repo and params to the constructor.
 */
package com.evrovo.qsdoctor.feature.videotask.task;

import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams;
import com.evrovo.qsdoctor.repo.TaskRepo;

import javax.inject.Provider;

public final class TaskDetailVm_Factory {
  private final Provider<TaskRepo> taskRepoProvider;

  public TaskDetailVm_Factory(Provider<TaskRepo> taskRepoProvider) {
    this.taskRepoProvider = taskRepoProvider;
  }

  public TaskDetailVm get(VideoPageParams params) {
    // The repo is fetched from its provider on every call, while the params come straight from the
    // caller unchanged.
    return newInstance(taskRepoProvider.get(), params);
  }

  public static TaskDetailVm_Factory create(Provider<TaskRepo> taskRepoProvider) {
    return new TaskDetailVm_Factory(taskRepoProvider);
  }

  public static TaskDetailVm newInstance(TaskRepo taskRepo, VideoPageParams params) {
    return new TaskDetailVm(taskRepo, params);
  }
}
