/*
 * Supplies the YiQuanWelcomeVm key string to Dagger: get and provide both return KeyModule.provide
 * after a not-null check, and create always returns the same factory held in a nested class
 * initialised on first access.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQuanWelcomeVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQuanWelcomeVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(YiQuanWelcomeVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final YiQuanWelcomeVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQuanWelcomeVm_HiltModules_KeyModule_ProvideFactory();
  }
}
