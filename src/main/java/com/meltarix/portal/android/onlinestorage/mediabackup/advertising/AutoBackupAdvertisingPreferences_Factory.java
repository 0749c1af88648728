/*
 * Builds AutoBackupAdvertisingPreferences for Dagger. get takes a Context from its provider and
 * hands it to newInstance, so each call gives a new instance. The constructor and create only
 * store the provider.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.advertising;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBackupAdvertisingPreferences_Factory implements Factory<AutoBackupAdvertisingPreferences> {
  private final Provider<Context> contextProvider;

  public AutoBackupAdvertisingPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoBackupAdvertisingPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static AutoBackupAdvertisingPreferences_Factory create(Provider<Context> contextProvider) {
    return new AutoBackupAdvertisingPreferences_Factory(contextProvider);
  }

  /**
   * Called by get, and usable by callers that already hold a Context.
   */
  public static AutoBackupAdvertisingPreferences newInstance(Context context) {
    return new AutoBackupAdvertisingPreferences(context);
  }
}
