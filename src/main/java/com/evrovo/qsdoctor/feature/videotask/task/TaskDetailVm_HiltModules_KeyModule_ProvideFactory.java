/*
 * Supplies the TaskDetailVm key string as a Dagger Factory. create() always returns one shared
 * instance held in a holder class. provide() throws if the module method returns null.
 */
package com.evrovo.qsdoctor.feature.videotask.task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskDetailVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TaskDetailVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TaskDetailVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskDetailVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskDetailVm_HiltModules_KeyModule_ProvideFactory();
  }
}
