/*
 * Supplies the YiQIndexVm key string. get and the static provide return KeyModule's value after a
 * non-null check, and create returns one shared factory.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQIndexVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQIndexVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(YiQIndexVm_HiltModules.KeyModule.provide());
  }

  /**
   * Holder-class initialization defers building the shared factory until INSTANCE is first read,
   * and the JVM guarantees it happens only once.
   */
  private static final class InstanceHolder {
    private static final YiQIndexVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQIndexVm_HiltModules_KeyModule_ProvideFactory();
  }
}
