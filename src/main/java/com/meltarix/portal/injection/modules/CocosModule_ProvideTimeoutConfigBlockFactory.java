/*
 * Provides a ConfigBlock of ConfigDocument by handing a TimeoutConfigBlock to
 * CocosModule.provideTimeoutConfigBlock. get() resolves the TimeoutConfigBlock provider and calls
 * the static helper with the stored module. The helper returns the module's value once it has been
 * checked for null. The constructor and create do nothing beyond storing.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.TimeoutConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideTimeoutConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Asked for a block only when get() is called.
   */
  private final Provider<TimeoutConfigBlock> configBlockProvider;

  public CocosModule_ProvideTimeoutConfigBlockFactory(CocosModule module, Provider<TimeoutConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Every call repeats the lookup and the module call; no result is shared.
    return provideTimeoutConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideTimeoutConfigBlockFactory create(CocosModule module, Provider<TimeoutConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideTimeoutConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideTimeoutConfigBlock(CocosModule instance, TimeoutConfigBlock configBlock) {
    // A null module result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTimeoutConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
