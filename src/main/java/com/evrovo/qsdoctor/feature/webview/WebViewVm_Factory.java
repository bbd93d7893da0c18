/*
 * Supplies WebViewVm objects: get makes a fresh one on every call through newInstance, while
 * create returns a single shared factory.
 */
package com.evrovo.qsdoctor.feature.webview;

import dagger.internal.Factory;

public final class WebViewVm_Factory implements Factory<WebViewVm> {
  @Override
  public WebViewVm get() {
    return newInstance();
  }

  public static WebViewVm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewVm newInstance() {
    return new WebViewVm();
  }

  /**
   * The JVM initializes this holder class on its first access, so the shared factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final WebViewVm_Factory INSTANCE = new WebViewVm_Factory();
  }
}
