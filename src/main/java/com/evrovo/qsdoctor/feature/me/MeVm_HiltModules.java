/*
 * Registers MeVm in two parts: BindsModule puts it into a ViewModel map under its qualified class
 * name, and KeyModule contributes that same name to a string set.
 */
package com.evrovo.qsdoctor.feature.me;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MeVm_HiltModules {
  private MeVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal what KeyModule.provide returns; a rename needs both strings changed.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.me.MeVm")
    public abstract ViewModel binds(MeVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.me.MeVm";
    }
  }
}
