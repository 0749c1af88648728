/*
 * Dagger factory for CocosConfigHandler, taking the multibound set of ConfigBlocks and the
 * SharedPreferences through separate Providers.
 */
package com.meltarix.portal.cocosconfig;

import android.content.SharedPreferences;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import java.util.Set;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CocosConfigHandler_Factory implements Factory<CocosConfigHandler> {
  /**
   * The set's element type carries no wildcard, matching the JvmSuppressWildcards parameter of the
   * Kotlin constructor.
   */
  private final Provider<Set<ConfigBlock<ConfigDocument>>> configBlocksProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public CocosConfigHandler_Factory(Provider<Set<ConfigBlock<ConfigDocument>>> configBlocksProvider, Provider<SharedPreferences> preferencesProvider) {
    this.configBlocksProvider = configBlocksProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CocosConfigHandler get() {
    // Both providers are queried on every call, so each get builds a new handler; any reuse of one
    // instance is left to the component that holds this factory.
    return newInstance(configBlocksProvider.get(), preferencesProvider.get());
  }

  public static CocosConfigHandler_Factory create(Provider<Set<ConfigBlock<ConfigDocument>>> configBlocksProvider, Provider<SharedPreferences> preferencesProvider) {
    return new CocosConfigHandler_Factory(configBlocksProvider, preferencesProvider);
  }

  public static CocosConfigHandler newInstance(Set<ConfigBlock<ConfigDocument>> configBlocks, SharedPreferences preferences) {
    return new CocosConfigHandler(configBlocks, preferences);
  }
}
