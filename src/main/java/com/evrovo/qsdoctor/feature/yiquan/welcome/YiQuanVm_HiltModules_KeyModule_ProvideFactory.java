/*
 * Provides the YiQuanVm key string: get delegates to the static provide, which wraps
 * KeyModule.provide in a not-null check, and create hands out a single factory stored in a lazily
 * loaded holder class.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQuanVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQuanVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(YiQuanVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final YiQuanVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQuanVm_HiltModules_KeyModule_ProvideFactory();
  }
}
