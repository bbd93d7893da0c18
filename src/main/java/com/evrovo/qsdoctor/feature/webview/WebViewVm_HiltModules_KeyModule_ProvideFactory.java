/*
 * Returns the WebViewVm key string from KeyModule through a non-null check; get and the static
 * provide give the same result, and create hands back one lazily built shared factory.
 */
package com.evrovo.qsdoctor.feature.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebViewVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so a null key fails
    // here.
    return Preconditions.checkNotNullFromProvides(WebViewVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebViewVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewVm_HiltModules_KeyModule_ProvideFactory();
  }
}
