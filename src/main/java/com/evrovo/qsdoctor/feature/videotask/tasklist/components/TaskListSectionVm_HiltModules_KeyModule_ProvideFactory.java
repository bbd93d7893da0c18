/*
 * Supplies the TaskListSectionVm key string as a Dagger Factory. create() always hands out one
 * shared instance, built lazily inside a holder class. provide() passes the module's string
 * through a check that throws on null.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskListSectionVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TaskListSectionVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TaskListSectionVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskListSectionVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskListSectionVm_HiltModules_KeyModule_ProvideFactory();
  }
}
