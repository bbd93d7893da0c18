/*
 * Adapts TaskListSectionVm_Factory to the TaskListSectionVm.Factory interface, so callers create a
 * section view model from just a name. The static create wraps one adapter in an InstanceFactory,
 * whose provider hands back that same adapter each time.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist.components;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TaskListSectionVm_Factory_Impl implements TaskListSectionVm.Factory {
  private final TaskListSectionVm_Factory delegateFactory;

  TaskListSectionVm_Factory_Impl(TaskListSectionVm_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TaskListSectionVm create(String name) {
    return delegateFactory.get(name);
  }

  public static Provider<TaskListSectionVm.Factory> create(
      TaskListSectionVm_Factory delegateFactory) {
    return InstanceFactory.create(new TaskListSectionVm_Factory_Impl(delegateFactory));
  }
}
