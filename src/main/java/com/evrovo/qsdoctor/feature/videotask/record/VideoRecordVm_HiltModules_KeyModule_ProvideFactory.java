/*
 * Supplies the VideoRecordVm key string as a Dagger Factory. create() always returns one shared
 * instance, which the nested holder class builds only when it is first loaded.
 */
package com.evrovo.qsdoctor.feature.videotask.record;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoRecordVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoRecordVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(VideoRecordVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VideoRecordVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoRecordVm_HiltModules_KeyModule_ProvideFactory();
  }
}
