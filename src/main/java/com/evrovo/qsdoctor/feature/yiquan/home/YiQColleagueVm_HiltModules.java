/*
 * Adds YiQColleagueVm to Dagger's bindings. BindsModule maps its qualified class name to the
 * ViewModel, and KeyModule places the same name into a set of strings.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class YiQColleagueVm_HiltModules {
  private YiQColleagueVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey value and the string KeyModule.provide returns are the same literal; keep them
     * identical when the class moves or is renamed.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.yiquan.home.YiQColleagueVm")
    public abstract ViewModel binds(YiQColleagueVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.yiquan.home.YiQColleagueVm";
    }
  }
}
