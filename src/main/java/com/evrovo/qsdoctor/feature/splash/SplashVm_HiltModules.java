/*
 * Makes SplashVm available by name. KeyModule contributes the string to a set, and BindsModule
 * maps the same string to a SplashVm in a ViewModel map.
 */
package com.evrovo.qsdoctor.feature.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashVm_HiltModules {
  private SplashVm_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.splash.SplashVm";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The argument type SplashVm selects the existing binding built by SplashVm_Factory, and the
     * map entry returns it typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.splash.SplashVm")
    public abstract ViewModel binds(SplashVm vm);
  }
}
