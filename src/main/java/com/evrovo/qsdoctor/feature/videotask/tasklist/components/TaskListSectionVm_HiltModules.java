/*
 * Registers TaskListSectionVm with Hilt through two Dagger modules. Because each section view
 * model needs a name at creation, the map entry under its class name holds a
 * TaskListSectionVm.Factory typed as Object instead of a view model. KeyModule adds the matching
 * name to the key set.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist.components;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskListSectionVm_HiltModules {
  private TaskListSectionVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.videotask.tasklist.components.TaskListSectionVm")
    public abstract Object bind(TaskListSectionVm.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.videotask.tasklist.components.TaskListSectionVm";
    }
  }
}
