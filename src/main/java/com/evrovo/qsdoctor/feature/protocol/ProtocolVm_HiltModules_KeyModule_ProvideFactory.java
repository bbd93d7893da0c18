/*
 * Returns ProtocolVm's key string through Dagger's Factory interface. create() hands back the
 * shared holder instance, and get() delegates to provide().
 */
package com.evrovo.qsdoctor.feature.protocol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProtocolVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProtocolVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() causes an exception here instead of placing null into the
    // key set.
    return Preconditions.checkNotNullFromProvides(ProtocolVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProtocolVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProtocolVm_HiltModules_KeyModule_ProvideFactory();
  }
}
