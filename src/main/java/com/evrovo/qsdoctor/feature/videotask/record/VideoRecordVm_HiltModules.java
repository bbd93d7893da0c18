/*
 * Registers VideoRecordVm with Hilt's view model lookup through two Dagger modules. BindsModule
 * adds the view model, typed as ViewModel, to a map keyed by its fully qualified class name.
 * KeyModule adds that same name to a set of strings.
 */
package com.evrovo.qsdoctor.feature.videotask.record;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoRecordVm_HiltModules {
  private VideoRecordVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.qsdoctor.feature.videotask.record.VideoRecordVm")
    public abstract ViewModel binds(VideoRecordVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.qsdoctor.feature.videotask.record.VideoRecordVm";
    }
  }
}
