/*
 * Builds VideoCacheProvider instances for Dagger from a provider of the Context.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.video;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoCacheProvider_Factory implements Factory<VideoCacheProvider> {
  private final Provider<Context> contextProvider;

  public VideoCacheProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoCacheProvider get() {
    // Each call builds a new VideoCacheProvider from the Context that the provider yields at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static VideoCacheProvider_Factory create(Provider<Context> contextProvider) {
    return new VideoCacheProvider_Factory(contextProvider);
  }

  /**
   * Shared by get and by callers that already hold a Context.
   */
  public static VideoCacheProvider newInstance(Context context) {
    return new VideoCacheProvider(context);
  }
}
