/*
 * Returns the YiQuanHomeVm key string from KeyModule after a non-null check. get delegates to the
 * static provide, and create returns one shared factory built on first use.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQuanHomeVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQuanHomeVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the module method returns null, so callers always
    // receive a non-null key.
    return Preconditions.checkNotNullFromProvides(YiQuanHomeVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final YiQuanHomeVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQuanHomeVm_HiltModules_KeyModule_ProvideFactory();
  }
}
