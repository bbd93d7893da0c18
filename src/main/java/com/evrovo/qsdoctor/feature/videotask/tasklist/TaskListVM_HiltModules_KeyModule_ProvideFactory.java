/*
 * Supplies the TaskListVM key string as a Dagger Factory. create() always returns one shared
 * instance, which a holder class builds only when first loaded. provide() throws if the module
 * method yields null.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TaskListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TaskListVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
