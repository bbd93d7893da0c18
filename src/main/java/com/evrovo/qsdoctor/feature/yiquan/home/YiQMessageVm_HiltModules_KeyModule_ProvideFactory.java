/*
 * Supplies the YiQMessageVm key string. get calls the static provide, which passes KeyModule's
 * literal through a non-null check, and create returns a single shared factory.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQMessageVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQMessageVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(YiQMessageVm_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first use of INSTANCE, so the factory is built lazily and
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final YiQMessageVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQMessageVm_HiltModules_KeyModule_ProvideFactory();
  }
}
