/*
 * Returns the YiQColleagueVm key string after Dagger's non-null check. get delegates to the static
 * provide, and create gives back one lazily created shared factory.
 */
package com.evrovo.qsdoctor.feature.yiquan.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiQColleagueVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiQColleagueVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method yields null, so the key can never be
    // null here.
    return Preconditions.checkNotNullFromProvides(YiQColleagueVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final YiQColleagueVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiQColleagueVm_HiltModules_KeyModule_ProvideFactory();
  }
}
