/*
 * Registers TaskListVM with Hilt's view model lookup through two Dagger modules. BindsModule puts
 * the view model, typed as ViewModel, into a map keyed by its fully qualified class name.
 * KeyModule contributes that same name to a set of key strings.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskListVM_HiltModules {
  private TaskListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.videotask.tasklist.TaskListVM")
    public abstract ViewModel binds(TaskListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.videotask.tasklist.TaskListVM";
    }
  }
}
