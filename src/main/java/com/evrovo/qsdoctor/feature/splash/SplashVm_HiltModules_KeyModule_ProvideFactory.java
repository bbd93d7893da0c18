/*
 * Provides SplashVm's key string as a Factory<String>. All calls go through KeyModule.provide(),
 * and create() reuses one lazily built instance.
 */
package com.evrovo.qsdoctor.feature.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SplashVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check turns a null module result into an immediate failure during provision.
    return Preconditions.checkNotNullFromProvides(SplashVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SplashVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SplashVm_HiltModules_KeyModule_ProvideFactory();
  }
}
