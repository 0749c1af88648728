package com.meltarix.portal.iap;

import dagger.internal.Factory;

public final class IapWrapper_Factory implements Factory<IapWrapper> {
  @Override
  public IapWrapper get() {
    return newInstance();
  }

  public static IapWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IapWrapper newInstance() {
    return new IapWrapper();
  }

  private static final class InstanceHolder {
    private static final IapWrapper_Factory INSTANCE = new IapWrapper_Factory();
  }
}
