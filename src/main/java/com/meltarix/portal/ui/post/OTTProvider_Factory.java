/*
 * Builds OTTProvider objects for the dependency graph: get pulls an Application from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.meltarix.portal.ui.post;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OTTProvider_Factory implements Factory<OTTProvider> {
  private final Provider<Application> applicationProvider;

  public OTTProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OTTProvider get() {
    return newInstance(applicationProvider.get());
  }

  public static OTTProvider_Factory create(Provider<Application> applicationProvider) {
    return new OTTProvider_Factory(applicationProvider);
  }

  /**
   * Nothing is cached here, so every call, including each call to get, yields a separate
   * OTTProvider.
   */
  public static OTTProvider newInstance(Application application) {
    return new OTTProvider(application);
  }
}
