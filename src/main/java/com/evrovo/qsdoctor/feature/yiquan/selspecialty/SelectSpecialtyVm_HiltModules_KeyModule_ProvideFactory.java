/*
 * Supplies the SelectSpecialtyVm key string to Dagger: get and the static provide both call
 * KeyModule.provide and check the result is not null, while create returns one shared factory held
 * by a nested class that loads on first use.
 */
package com.evrovo.qsdoctor.feature.yiquan.selspecialty;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectSpecialtyVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectSpecialtyVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectSpecialtyVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SelectSpecialtyVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectSpecialtyVm_HiltModules_KeyModule_ProvideFactory();
  }
}
