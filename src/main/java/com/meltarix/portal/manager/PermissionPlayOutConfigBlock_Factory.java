/*
 * Supplies Dagger with PermissionPlayOutConfigBlock instances, giving each one its
 * SharedPreferences as a Lazy and its Context directly. create keeps both providers, and every
 * get() builds a fresh block.
 */
package com.meltarix.portal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PermissionPlayOutConfigBlock_Factory implements Factory<PermissionPlayOutConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Context> contextProvider;

  public PermissionPlayOutConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionPlayOutConfigBlock get() {
    // The Context is resolved immediately. The preferences are fetched only when the block first
    // calls get() on the Lazy, and that result is reused for the block.
    return newInstance(DoubleCheck.lazy(preferencesProvider), contextProvider.get());
  }

  public static PermissionPlayOutConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    return new PermissionPlayOutConfigBlock_Factory(preferencesProvider, contextProvider);
  }

  public static PermissionPlayOutConfigBlock newInstance(Lazy<SharedPreferences> preferences, Context context) {
    return new PermissionPlayOutConfigBlock(preferences, context);
  }
}
