package com.meltarix.portal.iap;

import dagger.internal.Factory;

public final class EntryPointProvider_Factory implements Factory<EntryPointProvider> {
  @Override
  public EntryPointProvider get() {
    return newInstance();
  }

  public static EntryPointProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EntryPointProvider newInstance() {
    return new EntryPointProvider();
  }

  private static final class InstanceHolder {
    private static final EntryPointProvider_Factory INSTANCE = new EntryPointProvider_Factory();
  }
}
