/*
 * Registers YiQuanWelcomeVm for Hilt's view model lookup: KeyModule adds the class name to a
 * string set, and BindsModule places the view model into a ViewModel map.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class YiQuanWelcomeVm_HiltModules {
  private YiQuanWelcomeVm_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey on binds exactly, tying the set entry to the map entry for the same
      // view model.
      return "com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanWelcomeVm";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanWelcomeVm")
    public abstract ViewModel binds(YiQuanWelcomeVm vm);
  }
}
