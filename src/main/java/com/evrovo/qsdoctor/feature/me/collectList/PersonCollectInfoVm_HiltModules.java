/*
 * Registers PersonCollectInfoVm twice. KeyModule adds its fully qualified class name to a
 * multibound Set<String>, and BindsModule puts the view model into a Map<String, ViewModel> under
 * that same name.
 */
package com.evrovo.qsdoctor.feature.me.collectList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonCollectInfoVm_HiltModules {
  private PersonCollectInfoVm_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.me.collectList.PersonCollectInfoVm";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey must equal the string returned by KeyModule.provide() character for
     * character, or looking up the set entry in the map finds nothing.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.me.collectList.PersonCollectInfoVm")
    public abstract ViewModel binds(PersonCollectInfoVm vm);
  }
}
