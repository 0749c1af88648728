/*
 * Builds an AutoUploadStore through its constructor, with a Context taken from the held Provider.
 * There is no module here and no null check, since a constructor call cannot yield null, and each
 * get() returns a new store.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoUploadStore_Factory implements Factory<AutoUploadStore> {
  private final Provider<Context> contextProvider;

  public AutoUploadStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoUploadStore get() {
    return newInstance(contextProvider.get());
  }

  public static AutoUploadStore_Factory create(Provider<Context> contextProvider) {
    return new AutoUploadStore_Factory(contextProvider);
  }

  public static AutoUploadStore newInstance(Context context) {
    return new AutoUploadStore(context);
  }
}
