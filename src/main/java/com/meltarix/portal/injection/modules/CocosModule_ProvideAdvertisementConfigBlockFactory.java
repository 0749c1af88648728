/*
 * Turns the module's provideAdvertisementConfigBlock into a Factory for ConfigBlock of
 * ConfigDocument. The constructor keeps the CocosModule and an AdvertisementConfigBlock provider.
 * get() asks that provider for a block and hands it to the static helper. The helper returns
 * whatever the module method returns, once it has been checked for null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.AdvertisementConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideAdvertisementConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  private final Provider<AdvertisementConfigBlock> configBlockProvider;

  public CocosModule_ProvideAdvertisementConfigBlockFactory(CocosModule module, Provider<AdvertisementConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // This class keeps no result, so every call asks the provider and the module again.
    return provideAdvertisementConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideAdvertisementConfigBlockFactory create(CocosModule module, Provider<AdvertisementConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideAdvertisementConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideAdvertisementConfigBlock(CocosModule instance, AdvertisementConfigBlock configBlock) {
    // Static, so the same null-checked call works with a module and a block passed in directly.
    return Preconditions.checkNotNull(instance.provideAdvertisementConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
