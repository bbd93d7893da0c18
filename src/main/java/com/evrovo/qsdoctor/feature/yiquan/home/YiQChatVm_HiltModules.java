/*
 * Registers YiQChatVm in two Dagger multibindings. BindsModule puts it in the ViewModel map under
 * its qualified class name, and KeyModule puts that same name in a string set.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class YiQChatVm_HiltModules {
  private YiQChatVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay equal to the literal KeyModule.provide returns, since both name the same
     * class.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.yiquan.home.YiQChatVm")
    public abstract ViewModel binds(YiQChatVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.yiquan.home.YiQChatVm";
    }
  }
}
