/*
 * Adapts TaskDetailVm_Factory to the TaskDetailVm.Factory interface, so that callers create a view
 * model by passing VideoPageParams. The static create wraps a single adapter in an
 * InstanceFactory, and that provider returns the same adapter on every get().
 */
package com.evrovo.qsdoctor.feature.videotask.task;

import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TaskDetailVm_Factory_Impl implements TaskDetailVm.Factory {
  private final TaskDetailVm_Factory delegateFactory;

  TaskDetailVm_Factory_Impl(TaskDetailVm_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TaskDetailVm create(VideoPageParams params) {
    return delegateFactory.get(params);
  }

  public static Provider<TaskDetailVm.Factory> create(TaskDetailVm_Factory delegateFactory) {
    return InstanceFactory.create(new TaskDetailVm_Factory_Impl(delegateFactory));
  }
}
