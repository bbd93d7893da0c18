/*
 * Creates PiiRepo, which takes no dependencies: get calls newInstance, which builds a new PiiRepo
 * every time, while create returns one shared factory from the nested holder.
 */
package com.evrovo.qsdoctor.repo;

import dagger.internal.Factory;

public final class PiiRepo_Factory implements Factory<PiiRepo> {
  @Override
  public PiiRepo get() {
    return newInstance();
  }

  public static PiiRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PiiRepo newInstance() {
    return new PiiRepo();
  }

  private static final class InstanceHolder {
    private static final PiiRepo_Factory INSTANCE = new PiiRepo_Factory();
  }
}
