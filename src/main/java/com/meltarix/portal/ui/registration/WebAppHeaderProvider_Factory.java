/*
 * Supplies WebAppHeaderProvider instances: get() fetches a context and a user agent creator from
 * the providers and hands them to newInstance, which calls the constructor. No instance is kept,
 * so every get() builds a new header provider.
 */
package com.meltarix.portal.ui.registration;

import android.content.Context;

import com.meltarix.portal.util.UserAgentCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a WebAppHeaderProvider from the context and the user agent creator on every get().
 */
public final class WebAppHeaderProvider_Factory implements Factory<WebAppHeaderProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<UserAgentCreator> userAgentCreatorProvider;

  public WebAppHeaderProvider_Factory(Provider<Context> contextProvider,
      Provider<UserAgentCreator> userAgentCreatorProvider) {
    this.contextProvider = contextProvider;
    this.userAgentCreatorProvider = userAgentCreatorProvider;
  }

  @Override
  public WebAppHeaderProvider get() {
    return newInstance(contextProvider.get(), userAgentCreatorProvider.get());
  }

  /**
   * This only wraps the providers; nothing is fetched until get() is called.
   */
  public static WebAppHeaderProvider_Factory create(Provider<Context> contextProvider,
      Provider<UserAgentCreator> userAgentCreatorProvider) {
    return new WebAppHeaderProvider_Factory(contextProvider, userAgentCreatorProvider);
  }

  /**
   * Builds a header provider directly from values the caller already holds.
   */
  public static WebAppHeaderProvider newInstance(Context context, UserAgentCreator userAgentCreator) {
    return new WebAppHeaderProvider(context, userAgentCreator);
  }
}
