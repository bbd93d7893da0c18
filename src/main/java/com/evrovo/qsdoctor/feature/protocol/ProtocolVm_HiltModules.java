/*
 * Links ProtocolVm into two multibindings. KeyModule puts its class name into a Set<String>, and
 * BindsModule places the view model into a Map<String, ViewModel> under the identical key.
 */
package com.evrovo.qsdoctor.feature.protocol;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProtocolVm_HiltModules {
  private ProtocolVm_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Renaming or moving ProtocolVm requires updating this string and the StringKey below
      // together so that both multibindings still agree.
      return "com.evrovo.qsdoctor.feature.protocol.ProtocolVm";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.protocol.ProtocolVm")
    public abstract ViewModel binds(ProtocolVm vm);
  }
}
