/*
 * Registers SelectSpecialtyVm for Hilt's view model lookup in two matching parts: KeyModule adds
 * its class name to a set of strings, and BindsModule puts the view model into a ViewModel map.
 */
package com.evrovo.qsdoctor.feature.yiquan.selspecialty;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectSpecialtyVm_HiltModules {
  private SelectSpecialtyVm_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on binds below, so the set entry and the map key name one
      // view model.
      return "com.evrovo.qsdoctor.feature.yiquan.selspecialty.SelectSpecialtyVm";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.yiquan.selspecialty.SelectSpecialtyVm")
    public abstract ViewModel binds(SelectSpecialtyVm vm);
  }
}
