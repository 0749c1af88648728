/*
 * Dagger factory for DeveloperPreferences. get asks the context provider each time and builds a
 * separate instance through newInstance, which also serves callers that already hold a context.
 */
package com.meltarix.portal.android.onlinestorage.developer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeveloperPreferences_Factory implements Factory<DeveloperPreferences> {
  /**
   * Left unresolved until get.
   */
  private final Provider<Context> contextProvider;

  public DeveloperPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeveloperPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static DeveloperPreferences_Factory create(Provider<Context> contextProvider) {
    return new DeveloperPreferences_Factory(contextProvider);
  }

  public static DeveloperPreferences newInstance(Context context) {
    return new DeveloperPreferences(context);
  }
}
