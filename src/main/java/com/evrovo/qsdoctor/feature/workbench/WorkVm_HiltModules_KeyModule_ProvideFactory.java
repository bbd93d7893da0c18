/*
 * Hands out the WorkVm key string from KeyModule after a non-null check. get delegates to the
 * static provide, and create returns one shared factory built on first use.
 */
package com.evrovo.qsdoctor.feature.workbench;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from KeyModule.provide would make this call throw instead of returning.
    return Preconditions.checkNotNullFromProvides(WorkVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WorkVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkVm_HiltModules_KeyModule_ProvideFactory();
  }
}
