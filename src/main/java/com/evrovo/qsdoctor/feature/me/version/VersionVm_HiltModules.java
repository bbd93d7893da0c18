/*
 * Declares VersionVm to Dagger in two places. KeyModule contributes the class-name string into a
 * set, and BindsModule maps that string to the VersionVm binding in a ViewModel map.
 */
package com.evrovo.qsdoctor.feature.me.version;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VersionVm_HiltModules {
  private VersionVm_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.me.version.VersionVm";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.me.version.VersionVm")
    public abstract ViewModel binds(VersionVm vm);
  }
}
