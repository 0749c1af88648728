/*
 * Dagger factory that builds a CocosBucketProvider from a Context supplied through a Provider.
 */
package com.meltarix.portal.cocosconfig;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CocosBucketProvider_Factory implements Factory<CocosBucketProvider> {
  private final Provider<Context> contextProvider;

  public CocosBucketProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CocosBucketProvider get() {
    // The Context is fetched from the provider on each get, so every call builds a new
    // CocosBucketProvider around whatever Context the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static CocosBucketProvider_Factory create(Provider<Context> contextProvider) {
    return new CocosBucketProvider_Factory(contextProvider);
  }

  public static CocosBucketProvider newInstance(Context context) {
    return new CocosBucketProvider(context);
  }
}
