/*
 * Exposes ToolboxVm's key string as a Factory<String>. get() calls provide(), which null-checks
 * KeyModule.provide(), and create() returns the shared holder instance.
 */
package com.evrovo.qsdoctor.feature.toolbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolboxVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ToolboxVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ToolboxVm_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization runs once, so INSTANCE is built a single time on first access, even under
   * concurrent calls.
   */
  private static final class InstanceHolder {
    private static final ToolboxVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToolboxVm_HiltModules_KeyModule_ProvideFactory();
  }
}
