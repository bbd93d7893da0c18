/*
 * Supplies the YiQChatVm key string. get calls the static provide, which checks that KeyModule's
 * result is not null, and create returns a single shared factory.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQChatVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQChatVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(YiQChatVm_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM loads this holder only when INSTANCE is first read, so the factory is created once on
   * demand.
   */
  private static final class InstanceHolder {
    private static final YiQChatVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQChatVm_HiltModules_KeyModule_ProvideFactory();
  }
}
