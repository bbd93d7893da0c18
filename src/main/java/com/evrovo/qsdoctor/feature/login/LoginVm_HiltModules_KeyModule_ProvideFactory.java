/*
 * Presents LoginVm_HiltModules.KeyModule.provide as a Factory<String>; get() delegates to the
 * static provide(), which throws if the module returned null.
 */
package com.evrovo.qsdoctor.feature.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginVm_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created only on the first create() call, when the JVM initializes this holder
   * class thread-safely.
   */
  private static final class InstanceHolder {
    private static final LoginVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginVm_HiltModules_KeyModule_ProvideFactory();
  }
}
