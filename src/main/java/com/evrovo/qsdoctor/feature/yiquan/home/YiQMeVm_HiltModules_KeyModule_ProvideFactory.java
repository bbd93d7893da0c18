/*
 * Returns the YiQMeVm key string from KeyModule after a non-null check. get delegates to the
 * static provide, and create hands back one lazily built shared factory.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQMeVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQMeVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If KeyModule.provide returned null, this check would throw rather than pass the null on.
    return Preconditions.checkNotNullFromProvides(YiQMeVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final YiQMeVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQMeVm_HiltModules_KeyModule_ProvideFactory();
  }
}
