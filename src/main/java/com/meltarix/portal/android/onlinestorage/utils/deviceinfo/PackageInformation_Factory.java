/*
 * Fetches the context only at get time, so the factory can exist before a context is available.
 * create wraps the constructor, and newInstance skips the provider for callers that already hold a
 * context.
 */
package com.meltarix.portal.android.onlinestorage.utils.deviceinfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new PackageInformation from the context provider on each get().
 */
public final class PackageInformation_Factory implements Factory<PackageInformation> {
  private final Provider<Context> contextProvider;

  public PackageInformation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInformation get() {
    return newInstance(contextProvider.get());
  }

  public static PackageInformation_Factory create(Provider<Context> contextProvider) {
    return new PackageInformation_Factory(contextProvider);
  }

  public static PackageInformation newInstance(Context context) {
    return new PackageInformation(context);
  }
}
