/*
 * Adds ToolboxVm to a set of key strings through KeyModule and to a string-keyed ViewModel map
 * through BindsModule, with both using the same class-name string.
 */
package com.evrovo.qsdoctor.feature.toolbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ToolboxVm_HiltModules {
  private ToolboxVm_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.toolbox.ToolboxVm";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and KeyModule's returned string must stay identical, or no entry will be found
     * when the map is looked up by the set's key.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.toolbox.ToolboxVm")
    public abstract ViewModel binds(ToolboxVm vm);
  }
}
