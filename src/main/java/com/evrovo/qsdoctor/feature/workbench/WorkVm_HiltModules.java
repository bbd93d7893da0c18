/*
 * Contributes WorkVm to Dagger's graph. BindsModule adds it to the ViewModel map under its
 * qualified class name, and KeyModule adds the same string to a set.
 */
package com.evrovo.qsdoctor.feature.workbench;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkVm_HiltModules {
  private WorkVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the literal in KeyModule.provide are the same string; renaming or
     * moving WorkVm means editing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.workbench.WorkVm")
    public abstract ViewModel binds(WorkVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.workbench.WorkVm";
    }
  }
}
