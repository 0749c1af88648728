/*
 * Dagger factory that builds a MediaStoreHelper from a context provider and asks that provider
 * again on every get. Which context it supplies is decided where the provider is bound.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaStoreHelper_Factory implements Factory<MediaStoreHelper> {
  private final Provider<Context> contextProvider;

  public MediaStoreHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaStoreHelper get() {
    return newInstance(contextProvider.get());
  }

  public static MediaStoreHelper_Factory create(Provider<Context> contextProvider) {
    return new MediaStoreHelper_Factory(contextProvider);
  }

  public static MediaStoreHelper newInstance(Context context) {
    return new MediaStoreHelper(context);
  }
}
