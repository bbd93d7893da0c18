/*
 * Exposes KeyModule's class-name string as a Factory<String>. get() and the static provide() both
 * route through KeyModule.provide(), and create() always returns one shared instance.
 */
package com.evrovo.qsdoctor.feature.me.collectList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a missing key fails
    // when the key is provided.
    return Preconditions.checkNotNullFromProvides(PersonCollectInfoVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory();
  }
}
