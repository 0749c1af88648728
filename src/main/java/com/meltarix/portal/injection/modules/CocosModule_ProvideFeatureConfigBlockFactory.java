/*
 * Passes a FeaturesConfigBlock through CocosModule.provideFeatureConfigBlock to yield a
 * ConfigBlock of ConfigDocument for injection. get() resolves the block from its provider and
 * calls the static helper, which runs the module method and rejects null. The constructor and
 * create only store the module and the provider.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.FeaturesConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideFeatureConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  private final Provider<FeaturesConfigBlock> configBlockProvider;

  public CocosModule_ProvideFeatureConfigBlockFactory(CocosModule module, Provider<FeaturesConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Computed again on each call; no value is kept.
    return provideFeatureConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideFeatureConfigBlockFactory create(CocosModule module, Provider<FeaturesConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideFeatureConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideFeatureConfigBlock(CocosModule instance, FeaturesConfigBlock configBlock) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideFeatureConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
