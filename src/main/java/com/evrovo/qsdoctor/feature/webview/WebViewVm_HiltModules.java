/*
 * Registers WebViewVm with Dagger in two ways. BindsModule adds it to a map of ViewModel keyed by
 * its qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.evrovo.qsdoctor.feature.webview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewVm_HiltModules {
  private WebViewVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds gives no body, so Dagger reuses the WebViewVm binding as the map value; the key
     * literal equals the string KeyModule returns, so change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.webview.WebViewVm")
    public abstract ViewModel binds(WebViewVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.webview.WebViewVm";
    }
  }
}
