/*
 * Dagger factory that makes the bus through its no-argument constructor. get builds a fresh
 * instance on every call, so any sharing comes from the component's scoping.
 */
package com.meltarix.portal.android.onlinestorage.shares.link;

import dagger.internal.Factory;

public final class ExternalShareAlteredEventBus_Factory implements Factory<ExternalShareAlteredEventBus> {
  public ExternalShareAlteredEventBus_Factory() {
  }

  @Override
  public ExternalShareAlteredEventBus get() {
    return newInstance();
  }

  public static ExternalShareAlteredEventBus_Factory create() {
    return new ExternalShareAlteredEventBus_Factory();
  }

  public static ExternalShareAlteredEventBus newInstance() {
    return new ExternalShareAlteredEventBus();
  }
}
