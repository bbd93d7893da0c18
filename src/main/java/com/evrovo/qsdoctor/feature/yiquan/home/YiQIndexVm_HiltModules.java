/*
 * Wires YiQIndexVm into two Dagger multibindings. BindsModule enters it into the ViewModel map
 * keyed by its qualified class name, and KeyModule adds that name to a string set.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class YiQIndexVm_HiltModules {
  private YiQIndexVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key repeats the literal in KeyModule.provide word for word; both must be edited
     * together if YiQIndexVm changes package or name.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.yiquan.home.YiQIndexVm")
    public abstract ViewModel binds(YiQIndexVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.yiquan.home.YiQIndexVm";
    }
  }
}
