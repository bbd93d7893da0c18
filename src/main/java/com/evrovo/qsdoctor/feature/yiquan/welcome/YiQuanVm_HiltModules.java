/*
 * Registers YiQuanVm with Hilt's view model lookup: KeyModule contributes its class name to a
 * string set, and BindsModule binds the view model into a ViewModel map.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class YiQuanVm_HiltModules {
  private YiQuanVm_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey on binds so both bindings point at one view model.
      return "com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanVm";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanVm")
    public abstract ViewModel binds(YiQuanVm vm);
  }
}
