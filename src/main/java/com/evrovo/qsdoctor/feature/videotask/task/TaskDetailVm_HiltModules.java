/*
 * Registers TaskDetailVm with Hilt through two Dagger modules. Because the view model needs params
 * at creation, the map entry under its class name holds a TaskDetailVm.Factory typed as Object
 * rather than a view model. KeyModule adds that same name to the key set.
 */
package com.evrovo.qsdoctor.feature.videotask.task;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskDetailVm_HiltModules {
  private TaskDetailVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.videotask.task.TaskDetailVm")
    public abstract Object bind(TaskDetailVm.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.videotask.task.TaskDetailVm";
    }
  }
}
