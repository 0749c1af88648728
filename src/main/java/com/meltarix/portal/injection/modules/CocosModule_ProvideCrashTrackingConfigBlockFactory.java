/*
 * Supplies a ConfigBlock of ConfigDocument that CocosModule.provideCrashTrackingConfigBlock builds
 * from a CrashTrackingConfigBlock. The factory holds only the module and the
 * CrashTrackingConfigBlock provider. get() resolves the provider, passes the block to the static
 * helper, and returns the module's result after checking it for null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideCrashTrackingConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Not touched until get() runs, so building the factory costs nothing.
   */
  private final Provider<CrashTrackingConfigBlock> configBlockProvider;

  public CocosModule_ProvideCrashTrackingConfigBlockFactory(CocosModule module, Provider<CrashTrackingConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Each call repeats the provider lookup and the module call; nothing is kept.
    return provideCrashTrackingConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideCrashTrackingConfigBlockFactory create(CocosModule module, Provider<CrashTrackingConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideCrashTrackingConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideCrashTrackingConfigBlock(CocosModule instance, CrashTrackingConfigBlock configBlock) {
    // Works without a factory instance; if the module returns null, the check throws
    // NullPointerException carrying the quoted text.
    return Preconditions.checkNotNull(instance.provideCrashTrackingConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
