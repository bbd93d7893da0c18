/*
 * Wraps VersionVm_HiltModules.KeyModule.provide() as a Factory<String> held in a single lazily
 * created instance returned by create().
 */
package com.evrovo.qsdoctor.feature.me.version;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VersionVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VersionVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VersionVm_HiltModules.KeyModule.provide());
  }

  /**
   * The nested class is initialized only when INSTANCE is first read, so the singleton is created
   * on the first create() call.
   */
  private static final class InstanceHolder {
    private static final VersionVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new VersionVm_HiltModules_KeyModule_ProvideFactory();
  }
}
