/*
 * Dagger factory that makes the provider through its no-argument constructor. get builds a fresh
 * instance on every call, so any sharing comes from the component's scoping.
 */
package com.meltarix.portal.android.onlinestorage.shares.link;

import dagger.internal.Factory;

public final class ExternalShareContextProvider_Factory implements Factory<ExternalShareContextProvider> {
  public ExternalShareContextProvider_Factory() {
  }

  @Override
  public ExternalShareContextProvider get() {
    return newInstance();
  }

  public static ExternalShareContextProvider_Factory create() {
    return new ExternalShareContextProvider_Factory();
  }

  public static ExternalShareContextProvider newInstance() {
    return new ExternalShareContextProvider();
  }
}
