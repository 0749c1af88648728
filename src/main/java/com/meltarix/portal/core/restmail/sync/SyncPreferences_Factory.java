/*
 * Dagger factory for SyncPreferences: get() asks the Context provider for a context on each call
 * and builds a new SyncPreferences from it, keeping nothing between calls; create() wraps a
 * provider, and newInstance() builds directly from a given context.
 */
package com.meltarix.portal.core.restmail.sync;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncPreferences_Factory implements Factory<SyncPreferences> {
  private final Provider<Context> contextProvider;

  public SyncPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static SyncPreferences_Factory create(Provider<Context> contextProvider) {
    return new SyncPreferences_Factory(contextProvider);
  }

  public static SyncPreferences newInstance(Context context) {
    return new SyncPreferences(context);
  }
}
