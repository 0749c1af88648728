/*
 * Supplies AdController instances for injection. The controller needs no dependencies, so the one
 * factory held in InstanceHolder serves every create call, while get builds a new controller each
 * time.
 */
package com.meltarix.portal.ads;

import dagger.internal.Factory;

public final class AdController_Factory implements Factory<AdController> {
  @Override
  public AdController get() {
    return newInstance();
  }

  public static AdController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdController newInstance() {
    return new AdController();
  }

  private static final class InstanceHolder {
    private static final AdController_Factory INSTANCE = new AdController_Factory();
  }
}
